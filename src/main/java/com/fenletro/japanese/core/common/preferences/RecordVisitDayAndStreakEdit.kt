/*
 * Records today's visit and updates the visit streak; unlike the SRS streak, same-day calls still
 * rewrite both values.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun recordVisitDayAndStreakEdit(
    preferences: MutablePreferences,
    todayEpochDay: Long,
) {
  val lastVisit = preferences[AppPreferences.KEY_LAST_ACTIVE_DATE] ?: 0L
  val currentStreak = preferences[AppPreferences.KEY_STREAK_DAYS] ?: 0
  // Same day keeps the streak, yesterday extends it, any other gap restarts it.
  val newStreak =
      when {
        // A stored 0 becomes 1, so today's visit always counts.
        lastVisit == todayEpochDay -> currentStreak.coerceAtLeast(1)
        // E.g. last visit 100, today 101, streak 4: becomes 5.
        lastVisit == todayEpochDay - 1 -> (currentStreak + 1).coerceAtLeast(1)
        else -> 1
      }
  preferences[AppPreferences.KEY_STREAK_DAYS] = newStreak
  preferences[AppPreferences.KEY_LAST_ACTIVE_DATE] = todayEpochDay
}
