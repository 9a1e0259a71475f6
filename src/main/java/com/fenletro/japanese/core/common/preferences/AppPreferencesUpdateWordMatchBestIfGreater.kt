/*
 * Keeps the highest score; an unset best reads as 0, so a first score of 0 or less is never saved.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun updateWordMatchBestIfGreater(
    preferences: MutablePreferences,
    score: Int,
) {
    val cur = preferences[AppPreferences.KEY_WORD_MATCH_BEST] ?: 0
    if (score > cur) {
        preferences[AppPreferences.KEY_WORD_MATCH_BEST] = score
    }
}
