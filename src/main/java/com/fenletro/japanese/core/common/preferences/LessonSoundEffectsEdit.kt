/*
 * Builds a DataStore edit block that, when run, writes whether lesson sound effects are enabled.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun lessonSoundEffectsEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit = {
        it[AppPreferences.KEY_LESSON_SOUND_EFFECTS] = enabled
    }
