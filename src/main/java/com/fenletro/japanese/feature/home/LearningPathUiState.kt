/*
 * Holds the home learning path screen state as one immutable value whose defaults describe a
 * loading, empty beginner track.
 */
package com.fenletro.japanese.feature.home

/**
 * isLoading starts true with no nodes or categories, and the expanded category and active track
 * default to basic and its beginner level.
 */
data class LearningPathUiState(
    val topBarPill: String = "Basic — Beginner",
    val pathSummaryTitle: String = "Your path",
    val pathSummarySubtitle: String = "0 / 0 lessons",
    val lessonsToday: Int = 0,
    val lessonsTodayGoal: Int = 5,
    val pathNodes: List<LessonPathNode> = emptyList(),
    val courseCategories: List<CourseCategoryUi> = emptyList(),
    val expandedCategoryId: String? = "basic",
    val activeTrackKey: String = "basic:beginner",
    val dailyChallengeTitle: String = "DAILY CHALLENGE",
    val dailyChallengeSubtitle: String = "Complete lessons today",
    val dailyChallengeXp: Int = 20,
    val dailyChallengeDone: Boolean = false,
    val isPremium: Boolean = false,
    val isLoading: Boolean = true,
)
