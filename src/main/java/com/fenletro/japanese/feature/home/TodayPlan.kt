/*
 * An immutable value holding one day's plan: the recommended lesson, the quick review count, a
 * daily challenge, weak areas and the hero text.
 */
package com.fenletro.japanese.feature.home

/**
 * Every field has a default, so TodayPlan() alone gives a full plan for lesson_1; the two nullable
 * strings default to null.
 */
data class TodayPlan(
    val recommendedLessonId: String = "lesson_1",
    val recommendedLessonTitle: String = "Hiragana Basics",
    val recommendedLessonEmoji: String = "🔤",
    val recommendedLessonMinutes: Int = 8,
    val recommendedLessonXp: Int = 20,
    val quickReviewCount: Int = 0,
    val challengeTitle: String = "Complete 2 lessons today",
    val challengeXp: Int = 50,
    val weakAreas: List<String> = emptyList(),
    val heroHeadline: String = "Japanese — Hiragana Basics",
    val progressLine: String? = null,
    val accentTrackId: String = "basic",
    val recommendedTrackLabel: String? = null,
)
