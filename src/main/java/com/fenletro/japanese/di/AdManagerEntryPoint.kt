package com.fenletro.japanese.di

import com.fenletro.japanese.ads.AdManager

/**
 * Callers depend on this accessor rather than on how AdManager is built.
 */
interface AdManagerEntryPoint {
    fun adManager(): AdManager
}
