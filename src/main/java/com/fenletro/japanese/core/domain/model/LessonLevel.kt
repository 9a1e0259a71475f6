package com.fenletro.japanese.core.domain.model

/**
 * LessonLevel - 课程等级
 */
enum class LessonLevel(
    val label: String,        // 显示标签
    val emoji: String,        // 等级 emoji
    val difficultyRange: IntRange  // 内部难度值范围
) {
    /**
     * Ranges tile 1..20 without gaps or overlap, five values each.
     */
    BEGINNER("Beginner", "🌱", 1..5),
    ELEMENTARY("Elementary", "📗", 6..10),
    INTERMEDIATE("Intermediate", "📘", 11..15),
    ADVANCED("Advanced", "🔥", 16..20)
}
