/*
 * Implements the engine contract from local data only. adjustDifficulty steps the stored level up
 * or down from the profile's running accuracy and persists it. getWeakAreas counts mistake types
 * among weak review cards and saves the winners. scheduleReview runs SM-2, writes the card's
 * difficulty bucket and folds the answer into that running accuracy, which later adjustDifficulty
 * calls read. Pronunciation scoring is handed to PronunciationScorer, and the next lesson is named
 * from the level alone.
 */
package com.fenletro.japanese.core.common.personalization

import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.domain.model.PronunciationScore
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.core.domain.sm2.SM2Algorithm
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * FreePersonalizationEngine — offline, zero-cost heuristics.
 *
 * Algorithms:
 *  - SM-2:                        spaced repetition scheduling
 *  - Accuracy threshold:          difficulty upgrade when recent accuracy ≥ 85% after at least 10 reviewed words
 *  - Weak-area from review cards: top mistake types among weak cards
 *  - PronunciationScorer:         pronunciation scoring
 */
@Singleton
class FreePersonalizationEngine @Inject constructor(
    private val reviewCardDao: ReviewCardDao,
    private val profileDao: UserLearningProfileDao,
    private val scorer: PronunciationScorer
) : PersonalizationEngine {

    // ─── Difficulty adjustment ──────────────────────────────────────────────────

    override suspend fun adjustDifficulty(profile: UserLearningProfile): Int {
        // Throttle: only re-evaluate difficulty every 3 hours
        val now = System.currentTimeMillis()
        // The window is 10,800,000 ms. A recent lastDifficultyAdjustment returns the current level
        // with no database write.
        if (now - profile.lastDifficultyAdjustment < 3 * 60 * 60 * 1_000L) {
            return profile.currentDifficultyLevel
        }

        // This percentage is the one scheduleReview writes: correct answers × 100 / words
        // reviewed.
        val accuracy = profile.recentAccuracy   // 0.0–100.0
        val newLevel = when {
            // Example: level 3, 90% accuracy, 12 words gives level 4. Level 5 stays at 5 because
            // of the cap.
            accuracy >= 85f && profile.totalWordsReviewed >= 10 ->
                (profile.currentDifficultyLevel + 1).coerceAtMost(5)
            // Example: level 3, 40% accuracy, 6 words gives level 2. With only 4 words the level
            // is unchanged, and level 1 is the floor.
            accuracy < 50f && profile.totalWordsReviewed >= 5 ->
                (profile.currentDifficultyLevel - 1).coerceAtLeast(1)
            else -> profile.currentDifficultyLevel
        }

        // The timestamp is saved only on a change, so an evaluation that keeps the level does not
        // start a new 3-hour throttle window.
        if (newLevel != profile.currentDifficultyLevel) {
            profileDao.updateDifficulty(newLevel, now)
        }
        return newLevel
    }

    // ─── Weak-area detection ────────────────────────────────────────────────────

    override suspend fun getWeakAreas(profile: UserLearningProfile): List<String> {
        // first() takes a single snapshot of the Flow's current list rather than observing it.
        val weakCards = reviewCardDao.getWeakCards(threshold = 2).first()
        if (weakCards.isEmpty()) return emptyList()

        // Group by lastMistakeType, rank by frequency, return the top 2 as display names
        val topTypes = weakCards
            .mapNotNull { it.lastMistakeType }
            .groupingBy { it }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .take(2)
            .map { (type, _) ->
                when (type) {
                    "speaking" -> "Speaking"
                    "vocab" -> "Vocabulary"
                    "writing" -> "Writing"
                    else -> type.replaceFirstChar { it.uppercase() }
                }
            }

        // If every weak card lacks a mistake type, the list is empty and the stored categories are
        // left as they were.
        if (topTypes.isNotEmpty()) {
            // The value is stored as one string, e.g. "Speaking,Vocabulary".
            profileDao.updateWeakCategories(topTypes.joinToString(","))
        }

        return topTypes
    }

    // ─── Spaced repetition scheduling ───────────────────────────────────────────

    override suspend fun scheduleReview(card: ReviewCard, quality: Int): ReviewCard {
        val now = System.currentTimeMillis()
        // The converted grade drives both the SM-2 calculation and the correct/incorrect decision
        // below.
        val sm2Quality = SM2Algorithm.gradeFromUiQuality(quality)
        val newCard = SM2Algorithm.calculate(
            grade = sm2Quality,
            repetitions = card.repetitions,
            interval = card.interval,
            easinessFactor = card.easeFactor,
            nowEpochMs = now
        )
        // Update difficulty bucket based on the new EF
        val newBucket = when {
            // A higher ease factor means an easier card and a lower bucket. Example: EF 2.5 gives
            // bucket 2, and EF 1.3 gives bucket 5.
            newCard.easinessFactor >= 2.8f -> 1
            newCard.easinessFactor >= 2.4f -> 2
            newCard.easinessFactor >= 2.0f -> 3
            newCard.easinessFactor >= 1.6f -> 4
            else -> 5
        }

        // Persist bucket update
        reviewCardDao.updateDifficultyBucket(card.wordId, newBucket)

        // Record accuracy in profile (approximate: quality ≥ 3 = correct)
        val correct = sm2Quality >= 3
        // With no stored profile, accuracy is not recorded, but the card is still rescheduled and
        // returned.
        val existing = profileDao.get()
        if (existing != null) {
            val total = existing.totalWordsReviewed + 1
            val totalCorr = existing.totalCorrect + if (correct) 1 else 0
            // Float multiplication avoids integer truncation. Example: 9 reviewed with 7 correct
            // plus one correct answer gives 8 × 100 / 10 = 80.0.
            val newAccuracy = totalCorr * 100f / total
            if (correct) profileDao.recordCorrect(newAccuracy) else profileDao.recordMistake(newAccuracy)
        }

        // Only the bucket has been written so far. The rescheduled card is returned for the caller
        // to persist.
        return card.copy(
            due = newCard.nextReviewAtEpochMs,
            interval = newCard.interval,
            easeFactor = newCard.easinessFactor,
            repetitions = newCard.repetitions,
            lastReviewDate = now,
            totalReviews = card.totalReviews + 1,
            correctReviews = card.correctReviews + if (correct) 1 else 0,
            difficultyBucket = newBucket
        )
    }

    // ─── Pronunciation ──────────────────────────────────────────────────────────

    override suspend fun scorePronunciation(recognized: String, expected: String): PronunciationScore =
        scorer.score(recognized, expected)

    // ─── Next lesson ────────────────────────────────────────────────────────────

    override suspend fun suggestNextLesson(profile: UserLearningProfile): String {
        // Derived from the current difficulty level only
        return "lesson_${profile.currentDifficultyLevel}"
    }
}
