package com.fenletro.japanese.core.domain.model

/**
 * Lesson - data model of a lesson (a stage)
 */
data class Lesson(
    val id: String,
    val languageCode: String,          // language code
    val title: String,                 // lesson name
    val description: String,           // lesson description
    val order: Int,                    // position in the path
    val type: LessonType = LessonType.MIXED,
    val level: LessonLevel = LessonLevel.BEGINNER,
    val isCompleted: Boolean = false,
    val isPremiumOnly: Boolean = false,
    val stars: Int = 0,                // stars earned
    val accuracy: Float = 0f,          // accuracy
    val trackId: String = "basic"     // learning track it belongs to, basic by default
)
