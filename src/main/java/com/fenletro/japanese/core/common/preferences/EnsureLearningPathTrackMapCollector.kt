/*
 * Emits the learning path track that commitLearningPathEdit writes, one value per preferences
 * snapshot.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class EnsureLearningPathTrackMapCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A track never written comes out as an empty string, not null.
        val raw = value[AppPreferences.KEY_LEARNING_PATH_TRACK] ?: ""
        downstream.emit(raw)
    }
}
