package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.model.UserTier

/**
 * Room keeps one row per distinct id, and a profile built without an id gets the primary key
 * "user_1", so writing another default-constructed profile targets that same key. The defaults
 * describe a fresh learner: difficulty level 1, 100 XP required for the next journey level, and
 * zero counts, accuracies and timestamps.
 */
@Entity(tableName = "user_learning_profile")
data class UserLearningProfileEntity(
    @PrimaryKey val id: String = "user_1",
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
    val tier: String = "FREE",
    val totalKanjiLearned: Int = 0,
    val kanjiAccuracy: Float = 0f,
    // Journey levels
    val currentJourneyLevel: Int = 0,
    val journeyLevelProgress: Float = 0f,
    val journeyWordsLearned: Int = 0,
    val journeyKanjiLearned: Int = 0,
    val journeyGrammarLearned: Int = 0,
    val journeyCurrentLevelXP: Int = 0,
    val journeyLevelXPRequired: Int = 100,
    val lastLevelUpAt: Long = 0L
) {
    /**
     * Tier is rebuilt with UserTier.valueOf, which matches the stored text exactly, case included,
     * and throws IllegalArgumentException when no constant has that name. weakCategoriesRaw and
     * aiGeneratedLearningPlan are passed on as raw strings without parsing.
     */
    fun toDomain() = UserLearningProfile(
        id = id,
        totalLessonsCompleted = totalLessonsCompleted,
        totalWordsReviewed = totalWordsReviewed,
        totalCorrect = totalCorrect,
        totalMistakes = totalMistakes,
        recentAccuracy = recentAccuracy,
        currentDifficultyLevel = currentDifficultyLevel,
        weakCategoriesRaw = weakCategoriesRaw,
        lastDifficultyAdjustment = lastDifficultyAdjustment,
        preferSpeaking = preferSpeaking,
        speakingAverageScore = speakingAverageScore,
        aiGeneratedLearningPlan = aiGeneratedLearningPlan,
        tier = UserTier.valueOf(tier),
        totalKanjiLearned = totalKanjiLearned,
        kanjiAccuracy = kanjiAccuracy,
        currentJourneyLevel = currentJourneyLevel,
        journeyLevelProgress = journeyLevelProgress,
        journeyWordsLearned = journeyWordsLearned,
        journeyKanjiLearned = journeyKanjiLearned,
        journeyGrammarLearned = journeyGrammarLearned,
        journeyCurrentLevelXP = journeyCurrentLevelXP,
        journeyLevelXPRequired = journeyLevelXPRequired,
        lastLevelUpAt = lastLevelUpAt
    )

    companion object {
        fun fromDomain(d: com.fenletro.japanese.core.domain.model.UserLearningProfile) = UserLearningProfileEntity(
            id = d.id,
            totalLessonsCompleted = d.totalLessonsCompleted,
            totalWordsReviewed = d.totalWordsReviewed,
            totalCorrect = d.totalCorrect,
            totalMistakes = d.totalMistakes,
            recentAccuracy = d.recentAccuracy,
            currentDifficultyLevel = d.currentDifficultyLevel,
            weakCategoriesRaw = d.weakCategoriesRaw,
            lastDifficultyAdjustment = d.lastDifficultyAdjustment,
            preferSpeaking = d.preferSpeaking,
            speakingAverageScore = d.speakingAverageScore,
            aiGeneratedLearningPlan = d.aiGeneratedLearningPlan,
            tier = d.tier.name,
            totalKanjiLearned = d.totalKanjiLearned,
            kanjiAccuracy = d.kanjiAccuracy,
            currentJourneyLevel = d.currentJourneyLevel,
            journeyLevelProgress = d.journeyLevelProgress,
            journeyWordsLearned = d.journeyWordsLearned,
            journeyKanjiLearned = d.journeyKanjiLearned,
            journeyGrammarLearned = d.journeyGrammarLearned,
            journeyCurrentLevelXP = d.journeyCurrentLevelXP,
            journeyLevelXPRequired = d.journeyLevelXPRequired,
            lastLevelUpAt = d.lastLevelUpAt
        )
    }
}
