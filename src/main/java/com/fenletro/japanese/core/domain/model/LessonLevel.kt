package com.fenletro.japanese.core.domain.model

/**
 * LessonLevel - a lesson's level
 */
enum class LessonLevel(
    val label: String,        // label shown
    val emoji: String,        // level emoji
    val difficultyRange: IntRange  // range of internal difficulty values
) {
    /**
     * Ranges tile 1..20 without gaps or overlap, five values each.
     */
    BEGINNER("Beginner", "🌱", 1..5),
    ELEMENTARY("Elementary", "📗", 6..10),
    INTERMEDIATE("Intermediate", "📘", 11..15),
    ADVANCED("Advanced", "🔥", 16..20)
}
