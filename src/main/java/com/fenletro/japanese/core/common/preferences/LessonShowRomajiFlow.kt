/*
 * Turns a preferences flow into a romaji on/off flow by forwarding every upstream snapshot to a
 * LessonShowRomajiMapCollector that wraps the caller's collector.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to whether lessons show romaji. */
class LessonShowRomajiFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Emits once per upstream snapshot, including snapshots where this key did not change.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LessonShowRomajiMapCollector(collector))
    }
}
