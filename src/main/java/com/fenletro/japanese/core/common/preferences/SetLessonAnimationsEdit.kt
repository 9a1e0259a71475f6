/*
 * Suspend edit that writes the lesson animations on/off flag to preferences, overwriting the
 * earlier setting whichever way it was.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLessonAnimationsEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppPreferences.KEY_LESSON_ANIMATIONS] = enabled
    }
}
