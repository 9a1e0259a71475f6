/*
 * Suspend edit that writes the given minutes to the daily goal key as passed in, replacing any
 * earlier value.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetDailyGoalMinutesEdit(private val minutes: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppPreferences.KEY_DAILY_GOAL] = minutes
    }
}
