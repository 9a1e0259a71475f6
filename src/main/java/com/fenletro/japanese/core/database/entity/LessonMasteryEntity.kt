package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One mastery row per lesson id; every score starts at zero.
 */
@Entity(tableName = "lesson_mastery")
data class LessonMasteryEntity(
    @PrimaryKey val lessonId: String,
    val stars: Int = 0,
    val mistakesMade: Int = 0,
    val accuracyPercentage: Float = 0f,
    val lastScore: Int = 0,
    val highestScore: Int = 0
) {
    /** The lesson's mastery XP: its best score, which the lesson screen stores as XP earned. */
    val xp: Int get() = highestScore
}
