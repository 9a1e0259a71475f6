/*
 * Wraps a preferences flow and hands every snapshot to a CourseSelectionCompleteMapCollector,
 * which turns it into one Boolean for the caller's collector.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to whether course selection has been completed. */
class CourseSelectionCompleteFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh upstream collection; nothing is kept between emissions.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CourseSelectionCompleteMapCollector(collector))
    }
}
