/*
 * Stores the current wall-clock milliseconds as the last interstitial time, replacing any earlier
 * value.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun markInterstitialShownEdit(preferences: MutablePreferences) {
    preferences[AppPreferences.KEY_LAST_INTERSTITIAL_WALL_MS] = System.currentTimeMillis()
}
