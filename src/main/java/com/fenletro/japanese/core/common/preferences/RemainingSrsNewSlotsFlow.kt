package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits how many new SRS slots have been used today (0 when nothing is stored).
 */
class RemainingSrsNewSlotsFlow(
    private val flow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Emits once per upstream snapshot, so the same count repeats whenever any other
        // preference key changes.
        flow.collect { p ->
            collector.emit(p[AppPreferences.KEY_SRS_NEW_USED_TODAY] ?: 0)
        }
    }
}
