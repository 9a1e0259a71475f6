package com.fenletro.japanese.migration

/**
 * Exposes the singleton seeder to callers that only hold this interface.
 */
interface MigratedSeederEntryPoint {
    fun migratedAssetSeeder(): MigratedAssetSeeder
}
