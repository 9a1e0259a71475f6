package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A missing stored day reads as 0L, so the first call with a nonzero day resets the counter.
 */
internal class ResetSrsNewDayEdit(private val today: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Idempotent: do not wipe the counter if the stored day is already "today".
        if ((prefs[AppPreferences.KEY_SRS_NEW_DAY] ?: 0L) != today) {
            prefs[AppPreferences.KEY_SRS_NEW_DAY] = today
            prefs[AppPreferences.KEY_SRS_NEW_USED_TODAY] = 0
        }
    }
}
