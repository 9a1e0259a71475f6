/*
 * Declares the network-side operations. The first five match PersonalizationEngine's signatures,
 * so PremiumPersonalizationEngine forwards calls unchanged. Chat replies and learning-plan
 * generation have no counterpart in the engine. PersonalizationModule binds this interface to
 * MockPremiumApiService.
 */
package com.fenletro.japanese.core.common.personalization

import com.fenletro.japanese.core.domain.model.PronunciationScore
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.domain.model.TutorMode
import com.fenletro.japanese.core.domain.model.UserLearningProfile

/**
 * Abstraction for Premium AI/Network services.
 * Defines the contract for network-backed personalization.
 */
interface PremiumApiService {
    suspend fun adjustDifficulty(profile: UserLearningProfile): Int
    suspend fun getWeakAreas(profile: UserLearningProfile): List<String>
    suspend fun scheduleReview(card: ReviewCard, quality: Int): ReviewCard
    suspend fun scorePronunciation(recognized: String, expected: String): PronunciationScore
    suspend fun suggestNextLesson(profile: UserLearningProfile): String
    /**
     * The fuller overload also takes tutor memory and mode. learningTrackId falls back to "basic"
     * when omitted.
     */
    suspend fun getChatReply(
        userMessage: String, 
        context: String, 
        memory: TutorMemory, 
        mode: TutorMode,
        learningTrackId: String = "basic"
    ): String
    suspend fun getChatReply(userMessage: String, context: String): String
    suspend fun generateLearningPlan(profile: UserLearningProfile): String
}
