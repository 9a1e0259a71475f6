/*
 * Immutable snapshot of a learner's answer counts, difficulty, tier and journey-level progress,
 * with two derived values recomputed from stored fields on every access.
 */
package com.fenletro.japanese.core.domain.model

data class UserLearningProfile(
    val id: String = "user_1",
    val totalLessonsCompleted: Int = 0,
    val totalWordsReviewed: Int = 0,
    val totalCorrect: Int = 0,
    val totalMistakes: Int = 0,
    val recentAccuracy: Float = 0f,
    val currentDifficultyLevel: Int = 1,
    val weakCategoriesRaw: String = "",
    val lastDifficultyAdjustment: Long = 0L,
    val preferSpeaking: Boolean = false,
    val speakingAverageScore: Int = 0,
    val aiGeneratedLearningPlan: String = "",
    val tier: UserTier = UserTier.FREE,
    val totalKanjiLearned: Int = 0,
    val kanjiAccuracy: Float = 0f,
    val currentJourneyLevel: Int = 0,
    val journeyLevelProgress: Float = 0f, // Progress through current level
    val journeyWordsLearned: Int = 0,
    val journeyKanjiLearned: Int = 0,
    val journeyGrammarLearned: Int = 0,
    val journeyCurrentLevelXP: Int = 0, // XP in current level
    val journeyLevelXPRequired: Int = 100, // XP needed to level up
    val lastLevelUpAt: Long = 0L // Timestamp of last level-up
) {
    /**
     * Splits on commas and trims each entry, and a blank string gives an empty list. Empty
     * segments are kept, so "a,,b" yields three entries.
     */
    val weakCategories: List<String> get() = if (weakCategoriesRaw.isBlank()) emptyList() else weakCategoriesRaw.split(",").map { it.trim() }
    /**
     * Integer percentage rounded down, so 7 correct and 3 mistakes gives 70. With no answers it
     * returns 0 rather than dividing by zero.
     */
    val overallAccuracy: Int get() = if (totalCorrect + totalMistakes == 0) 0 else ((totalCorrect * 100) / (totalCorrect + totalMistakes))
}
