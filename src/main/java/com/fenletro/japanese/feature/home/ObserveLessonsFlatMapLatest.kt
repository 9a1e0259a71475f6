/*
 * Forwards the DAO's lesson flow for "ja" and the given tracks, with "basic" always added, into
 * the supplied collector.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.database.entity.LessonEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ObserveLessonsFlatMapLatest(
    private val model: HomeViewModel,
) {
    /**
     * E.g. tracks ["kanji", "basic"] stay ["kanji", "basic"] after distinct, and an empty list
     * becomes ["basic"].
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<LessonEntity>>,
        tracks: List<String>,
    ) {
        // The "basic" track is always included
        val enabledTracks = (tracks + "basic").distinct().ifEmpty { listOf("basic") }
        // emitAll collects the DAO flow, suspending while it keeps emitting.
        collector.emitAll(model.lessonDao.observeLessonsForTracks("ja", enabledTracks))
    }
}
