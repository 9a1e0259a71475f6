/*
 * Suspend edit that stores the track key verbatim; unlike the legacy migration's read of this key,
 * it does not trim it.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLearningPathTrackKeyEdit(private val value: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppPreferences.KEY_LEARNING_PATH_TRACK] = value
    }
}
