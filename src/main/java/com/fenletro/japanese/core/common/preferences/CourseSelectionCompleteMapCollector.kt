/*
 * Receives each preferences snapshot from CourseSelectionCompleteFlow and emits the
 * course-selection flag downstream, one value per snapshot, in arrival order.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CourseSelectionCompleteMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as false, so selection counts as incomplete until stored.
        collector.emit(value[AppPreferences.KEY_COURSE_SELECTION_COMPLETE] ?: false)
    }
}
