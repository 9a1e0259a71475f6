/*
 * Turns a preferences flow into a flow of track-id lists. collect wraps the caller's collector in
 * a SelectedTrackIdsMapCollector, which parses the stored comma-separated value for each snapshot.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to the list of selected track ids. */
class SelectedTrackIdsFlow(
    private val upstream: Flow<Preferences>,
) : Flow<List<String>> {
    /**
     * Nothing reads preferences until collected, and each collector gets its own upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(SelectedTrackIdsMapCollector(collector))
    }
}
