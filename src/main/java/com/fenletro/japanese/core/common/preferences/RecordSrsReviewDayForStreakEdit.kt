/*
 * Updates the SRS review streak at most once per day; the current streak grows or restarts, and
 * the longest streak keeps its peak.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.math.max

internal fun recordSrsReviewDayForStreakEdit(preferences: MutablePreferences, today: Long) {
    val last = preferences[AppPreferences.KEY_SRS_LAST_REVIEW_DAY] ?: 0L
    // A repeat call on the same day changes nothing.
    if (last == today) return
    val cur = preferences[AppPreferences.KEY_SRS_REVIEW_STREAK] ?: 0
    val peak = preferences[AppPreferences.KEY_SRS_REVIEW_STREAK_LONG] ?: 0
    // The streak continues only if the previous review was exactly yesterday.
    val nextCur = if (last != 0L && last == today - 1L) cur + 1 else 1
    preferences[AppPreferences.KEY_SRS_REVIEW_STREAK] = nextCur
    // E.g. last 41, today 42, current 5, peak 5: both become 6.
    preferences[AppPreferences.KEY_SRS_REVIEW_STREAK_LONG] = max(peak, nextCur)
    preferences[AppPreferences.KEY_SRS_LAST_REVIEW_DAY] = today
}
