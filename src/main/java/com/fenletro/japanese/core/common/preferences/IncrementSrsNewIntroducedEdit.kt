/*
 * Adds one to the count of new SRS items introduced today, starting from 0 when unset.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun incrementSrsNewIntroducedEdit(preferences: MutablePreferences) {
    val n = (preferences[AppPreferences.KEY_SRS_NEW_USED_TODAY] ?: 0) + 1
    preferences[AppPreferences.KEY_SRS_NEW_USED_TODAY] = n
}
