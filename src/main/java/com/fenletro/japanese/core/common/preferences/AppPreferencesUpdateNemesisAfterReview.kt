/*
 * Tracks one word's run of failed reviews in the given preferences and reports the count and a
 * flag through out; quality 5 clears the run and quality 1 extends or restarts it.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

internal suspend fun updateNemesisAfterReview(
    preferences: MutablePreferences,
    wordId: String,
    quality: Int,
    out: Ref.ObjectRef<AppPreferences.NemesisUpdate>,
) {
    // Trimming makes " a1" and "a1" count as the same stored word.
    val nemesisWordId = wordId.trim()
    when (quality) {
        // Any quality-5 review clears tracking, even when a different word is stored.
        5 -> {
            preferences.remove(AppPreferences.KEY_NEMESIS_WORD_ID)
            preferences[AppPreferences.KEY_NEMESIS_AGAIN_COUNT] = 0
            out.element = AppPreferences.NemesisUpdate(0, false)
        }
        1 -> {
            // Consecutive failures on the same word accumulate; a different word restarts at 1.
            val prevId = preferences[AppPreferences.KEY_NEMESIS_WORD_ID]
            val next =
                if (prevId == nemesisWordId) {
                    (preferences[AppPreferences.KEY_NEMESIS_AGAIN_COUNT] ?: 0) + 1
                } else {
                    1
                }
            preferences[AppPreferences.KEY_NEMESIS_WORD_ID] = nemesisWordId
            preferences[AppPreferences.KEY_NEMESIS_AGAIN_COUNT] = next
            // The flag is true from the third straight failure onward, e.g. counts 3, 4, 5.
            out.element = AppPreferences.NemesisUpdate(next, next >= 3)
        }
        else -> {
            // Other qualities change nothing and report the stored count, or 0 if unset.
            out.element = AppPreferences.NemesisUpdate(preferences[AppPreferences.KEY_NEMESIS_AGAIN_COUNT] ?: 0, false)
        }
    }
}
