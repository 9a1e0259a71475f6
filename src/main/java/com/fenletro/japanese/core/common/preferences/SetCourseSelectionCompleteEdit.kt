/*
 * Suspend edit over mutable preferences that stores the course-selection flag exactly as given,
 * whether true or false.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SetCourseSelectionCompleteEdit(private val complete: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppPreferences.KEY_COURSE_SELECTION_COMPLETE] = complete
    }
}
