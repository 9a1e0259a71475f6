/*
 * Suspend edit that records the given epoch-day number as the last active date, overwriting
 * whatever day was stored before.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLastActiveEpochDayEdit(private val epochDay: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppPreferences.KEY_LAST_ACTIVE_DATE] = epochDay
    }
}
