/*
 * Turns lesson entities into domain lessons, filling stars and accuracy from the mastery record
 * with the same lesson id.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.database.entity.LessonMasteryEntity
import com.fenletro.japanese.core.domain.model.Lesson

internal class LessonMasteryMerger {
    suspend operator fun invoke(
        lessons: List<LessonEntity>,
        masteryEntities: List<LessonMasteryEntity>,
    ): List<Lesson> {
        // If several mastery records share a lesson id, associateBy keeps the last one.
        val masteryByLesson = masteryEntities.associateBy { it.lessonId }
        return lessons.map { lesson ->
            val mastery = masteryByLesson[lesson.id]
            // Output keeps the input order and size; a lesson without mastery gets 0 stars and 0f
            // accuracy.
            lesson.toDomain().copy(
                stars = mastery?.stars ?: 0,
                accuracy = mastery?.accuracyPercentage ?: 0f,
            )
        }
    }
}
