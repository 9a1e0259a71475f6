/*
 * Answers the premium service contract with rules and templates. Difficulty and weak areas come
 * straight from the profile, review scheduling comes from SM2Algorithm, and pronunciation comes
 * from one shared PronunciationScorer. Tutor replies and learning plans are built from string
 * templates. The five-argument getChatReply builds every tutor text, and the two-argument
 * overload, the premium branch of fetchAiTutorResponse and generateAiResponse all route into it
 * with fixed context labels.
 */
package com.fenletro.japanese.core.common.personalization

import com.fenletro.japanese.core.common.tutor.TutorTrackPrompts
import com.fenletro.japanese.core.domain.model.ExplanationStyle
import com.fenletro.japanese.core.domain.model.PronunciationScore
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.domain.model.TutorMode
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.core.domain.sm2.SM2Algorithm
import javax.inject.Inject

/**
 * Local mock of the premium AI service: every answer is computed on the device from its inputs.
 * No network is used.
 */
class MockPremiumApiService @Inject constructor() : PremiumApiService {

    data class AiResponse(val answer: String)

    private val scorer = PronunciationScorer()

    /**
     * Accuracy of 85 or more moves the level up by one and accuracy below 50 moves it down; the
     * result is then clamped to 1..5. For example, 90% at level 5 gives 6, which is clamped to 5,
     * and 40% at level 1 gives 0, which is clamped to 1.
     */
    override suspend fun adjustDifficulty(profile: UserLearningProfile): Int = when {
        profile.recentAccuracy >= 85f -> profile.currentDifficultyLevel + 1
        profile.recentAccuracy < 50f -> profile.currentDifficultyLevel - 1
        else -> profile.currentDifficultyLevel
    }.coerceIn(1, 5)

    override suspend fun getWeakAreas(profile: UserLearningProfile): List<String> = profile.weakCategories

    override suspend fun scheduleReview(card: ReviewCard, quality: Int): ReviewCard {
        // One timestamp feeds both the SM-2 calculation and lastReviewDate, so the due time and
        // the recorded review time agree.
        val now = System.currentTimeMillis()
        val grade = SM2Algorithm.gradeFromUiQuality(quality)
        val r = SM2Algorithm.calculate(grade, card.repetitions, card.interval, card.easeFactor, now)
        // Only the scheduling fields, the review time and the two counters change. Grades of 3 or
        // more count as correct, while totalReviews rises on every call.
        return card.copy(
            due = r.nextReviewAtEpochMs, interval = r.interval, easeFactor = r.easinessFactor,
            repetitions = r.repetitions, lastReviewDate = now, totalReviews = card.totalReviews + 1,
            correctReviews = card.correctReviews + if (grade >= 3) 1 else 0,
        )
    }

    override suspend fun scorePronunciation(recognized: String, expected: String): PronunciationScore =
        scorer.score(recognized, expected)

    override suspend fun suggestNextLesson(profile: UserLearningProfile): String =
        "lesson_${profile.currentDifficultyLevel}"

    override suspend fun getChatReply(
        userMessage: String,
        context: String,
        memory: TutorMemory,
        mode: TutorMode,
        learningTrackId: String
    ): String {
        val q = userMessage.trim()
        // Keeps the first line of the track prompt and strips a leading "You are " and a trailing
        // period when present, so a first line "You are a patient guide." yields "a patient
        // guide".
        val persona = TutorTrackPrompts.systemPromptForTrack(learningTrackId).lineSequence().first()
            .removePrefix("You are ").removeSuffix(".")
        val body = when (mode) {
            // For a message with no space, substringBefore returns the whole message; an empty
            // message gives empty quotes.
            TutorMode.HINT -> "Hint for \"$q\": start from \"${q.substringBefore(' ')}\" and say its reading aloud."
            TutorMode.EXPLAIN -> "\"$q\" for a ${memory.levelLabel} learner: split it into its parts, read each one, then use it in a short sentence."
            TutorMode.CORRECT -> "Checking \"$q\": compare it with the form you expected, look at the particles and the verb ending, then try again."
            TutorMode.QUIZ -> "Quiz on \"$q\": how would you say it in the polite です/ます form?"
            TutorMode.PRACTICE_DIALOGUE -> "Role-play: すみません、「$q」について教えてください。Your turn!"
        }
        // Extras follow the body in a fixed order: first a follow-up task for the detailed style,
        // then at most three weak words in their stored order.
        return buildString {
            append("As $persona ($context): $body")
            if (memory.explanationStyle == ExplanationStyle.DETAILED) append(" Follow-up: write one new sentence with it.")
            if (memory.weakWords.isNotEmpty()) append(" Also review: ${memory.weakWords.take(3).joinToString(", ")}.")
        }
    }

    override suspend fun getChatReply(userMessage: String, context: String): String =
        getChatReply(userMessage, context, TutorMemory.Empty, TutorMode.EXPLAIN)

    override suspend fun generateLearningPlan(profile: UserLearningProfile): String {
        // An empty weak-category list falls back to a single new-vocabulary focus.
        val focus = profile.weakCategories.ifEmpty { listOf("new vocabulary") }.joinToString(", ")
        // The cut-off is strict: 59 gets the review-first routine, while 60 gets the normal one.
        val daily = if (profile.overallAccuracy < 60) "clear your due reviews before a new lesson" else "one new lesson and one review session"
        return "Level ${profile.currentDifficultyLevel}/5, accuracy ${profile.overallAccuracy}% after " +
            "${profile.totalLessonsCompleted} lessons. Focus: $focus. Each day: $daily."
    }

    /** Free users get a basic hint, which uses no hint; premium users get the full tutor reply. */
    suspend fun fetchAiTutorResponse(question: String, memory: TutorMemory, mode: TutorMode, isPremium: Boolean): String =
        if (!isPremium) "Basic hint: look at \"${question.trim()}\" first and recall its reading."
        else getChatReply(question, "Lesson hint", memory, mode)

    /**
     * Goes through the two-argument reply, so it always uses empty memory and EXPLAIN mode.
     */
    suspend fun generateAiResponse(q: String): AiResponse = AiResponse(getChatReply(q, "Lesson tutor"))
}
