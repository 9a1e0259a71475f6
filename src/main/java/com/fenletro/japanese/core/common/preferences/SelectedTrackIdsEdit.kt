/*
 * Builds an edit block storing the track ids as one comma-joined string, so ["a","b"] becomes
 * "a,b".
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun selectedTrackIdsEdit(out: List<String>): suspend (MutablePreferences) -> Unit = { prefs ->
        prefs[AppPreferences.KEY_SELECTED_TRACK_IDS] = out.joinToString(",")
    }
