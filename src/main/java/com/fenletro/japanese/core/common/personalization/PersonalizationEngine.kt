package com.fenletro.japanese.core.common.personalization

import com.fenletro.japanese.core.domain.model.PronunciationScore
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.UserLearningProfile

/**
 * PersonalizationEngine provides adaptive learning intelligence.
 *
 * Responsibilities:
 *  - Adjust the difficulty level based on recent accuracy
 *  - Identify weak language areas from review mistakes
 *  - Schedule spaced-repetition reviews via SM-2
 *  - Score pronunciation attempts
 *  - Suggest the next lesson ID
 *
 * [FreePersonalizationEngine] — offline, zero-cost heuristics.
 * [PremiumPersonalizationEngine] — network-backed, falls back to the free engine offline.
 */
interface PersonalizationEngine {

    /**
     * Adjust the difficulty level for a given profile snapshot.
     * Returns the new recommended difficulty level (1–5).
     * May persist changes to the database.
     */
    suspend fun adjustDifficulty(profile: UserLearningProfile): Int

    /**
     * Return a ranked list of weak-area category names based on the user's
     * most frequent mistake types. May update [UserLearningProfile.weakCategories]
     * as a side-effect.
     */
    suspend fun getWeakAreas(profile: UserLearningProfile): List<String>

    /**
     * Apply SM-2 scheduling for the given [card] after a review [quality].
     * Returns the updated card.
     * The updated card should be persisted by the caller.
     */
    suspend fun scheduleReview(card: ReviewCard, quality: Int): ReviewCard

    /**
     * Score a pronunciation attempt: compare [recognized] against [expected].
     */
    suspend fun scorePronunciation(recognized: String, expected: String): PronunciationScore

    /**
     * Suggest the next lesson ID the user should study.
     */
    suspend fun suggestNextLesson(profile: UserLearningProfile): String
}
