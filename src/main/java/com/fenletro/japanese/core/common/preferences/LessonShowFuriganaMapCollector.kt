/*
 * Maps each snapshot passed in by LessonShowFuriganaFlow to the furigana flag and emits it to the
 * wrapped collector, holding nothing between snapshots.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LessonShowFuriganaMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Furigana defaults to shown; only an explicit stored false turns it off.
        collector.emit(value[AppPreferences.KEY_LESSON_SHOW_FURIGANA] ?: true)
    }
}
