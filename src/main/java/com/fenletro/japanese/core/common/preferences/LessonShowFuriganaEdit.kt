/*
 * Builds a DataStore edit block that, when run, writes whether lesson furigana is shown.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun lessonShowFuriganaEdit(show: Boolean): suspend (MutablePreferences) -> Unit = {
        it[AppPreferences.KEY_LESSON_SHOW_FURIGANA] = show
    }
