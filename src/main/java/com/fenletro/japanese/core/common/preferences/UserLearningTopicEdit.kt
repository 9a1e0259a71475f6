/*
 * Builds a DataStore edit block that, when run, overwrites the stored learning topic with the
 * given string.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun userLearningTopicEdit(value: String): suspend (MutablePreferences) -> Unit = { prefs ->
        prefs[AppPreferences.KEY_USER_LEARNING_TOPIC] = value
    }
