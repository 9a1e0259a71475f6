/*
 * For each preferences snapshot, forwards the wall-clock millisecond time that
 * markInterstitialShownEdit last stored for an interstitial.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CanShowInterstitialMapCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Until one has been recorded, this emits 0L.
        val last = value[AppPreferences.KEY_LAST_INTERSTITIAL_WALL_MS] ?: 0L
        downstream.emit(last)
    }
}
