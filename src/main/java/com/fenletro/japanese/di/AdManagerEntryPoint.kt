/*
 * Gives code that Hilt cannot inject directly a way to fetch the singleton-scoped AdManager.
 */
package com.fenletro.japanese.di

import com.fenletro.japanese.ads.AdManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdManagerEntryPoint {
    fun adManager(): AdManager
}
