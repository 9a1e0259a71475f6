/*
 * Suspend edit that stores the audio speed string as given under the lesson audio speed key,
 * replacing the old value.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLessonAudioSpeedEdit(private val out: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppPreferences.KEY_LESSON_AUDIO_SPEED] = out
    }
}
