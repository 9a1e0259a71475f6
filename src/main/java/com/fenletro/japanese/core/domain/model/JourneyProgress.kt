package com.fenletro.japanese.core.domain.model

/**
 * JourneyProgress - the user's progress along the growth journey
 */
data class JourneyProgress(
    val currentLevel: JourneyLevel = JourneyLevel.SEED,  // current growth stage
    val wordsLearned: Int = 0,                           // words learned
    val kanjiLearned: Int = 0,                           // kanji learned
    val grammarLearned: Int = 0,                         // grammar points learned
    val xpTotal: Int = 0,                                // total experience (XP)
    val currentLevelXP: Int = 0,                         // XP earned within the current level
    val levelXPRequired: Int = 100,                      // XP the current level needs
    val streakDays: Int = 0,                             // consecutive study days
    val completedLessons: Int = 0,                       // lessons completed
    val levelProgressFraction: Float = 0f                // progress within the current level
) {
    /** Whether the current level's progress is full */
    val isLevelComplete: Boolean
        get() = levelProgressFraction >= 1f
}
