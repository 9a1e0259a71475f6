/*
 * Maps each preferences snapshot to the stored learning path track through
 * EnsureLearningPathTrackMapCollector; upstream is collected only when this flow is.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnsureLearningPathTrackFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(EnsureLearningPathTrackMapCollector(collector))
    }
}
