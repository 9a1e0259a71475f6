/*
 * Reads the romaji flag from each snapshot LessonShowRomajiFlow passes in and emits it downstream,
 * with no caching between snapshots.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LessonShowRomajiMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Romaji shows by default; only a stored false hides it.
        collector.emit(value[AppPreferences.KEY_LESSON_SHOW_ROMAJI] ?: true)
    }
}
