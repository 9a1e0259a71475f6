/*
 * Stores a learning path choice in one edit: the key, primary track and topic go in as given, then
 * course selection is flagged complete.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun commitLearningPathEdit(
    preferences: MutablePreferences,
    key: String,
    primary: String,
    topic: String,
) {
    preferences[AppPreferences.KEY_LEARNING_PATH_TRACK] = key
    preferences[AppPreferences.KEY_SELECTED_TRACK_IDS] = primary
    preferences[AppPreferences.KEY_USER_LEARNING_TOPIC] = topic
    preferences[AppPreferences.KEY_COURSE_SELECTION_COMPLETE] = true
}
