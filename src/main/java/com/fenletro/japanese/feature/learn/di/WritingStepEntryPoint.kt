/*
 * Hilt entry point on the singleton component that lets code outside constructor injection fetch
 * the MigratedBundlesRepository.
 */
package com.fenletro.japanese.feature.learn.di

import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface WritingStepEntryPoint {
    fun migratedBundlesRepository(): MigratedBundlesRepository
}
