/*
 * Lets code outside Hilt injection get the singleton MigratedAssetSeeder from the application
 * component.
 */
package com.fenletro.japanese.migration

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MigratedSeederEntryPoint {
    fun migratedAssetSeeder(): MigratedAssetSeeder
}
