/*
 * Adapts a preferences flow into a furigana on/off flow. collect subscribes upstream with a
 * LessonShowFuriganaMapCollector that wraps the caller's collector and does the lookup.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored preferences to whether lessons show furigana. */
class LessonShowFuriganaFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Repeats the same value whenever any other preference changes upstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LessonShowFuriganaMapCollector(collector))
    }
}
