/*
 * Summarizes a card collection: fromCards buckets cards into new, young and mature, averages ease
 * factors and computes retention from review counters, while the two streak values are passed
 * through unchanged.
 */
package com.fenletro.japanese.core.domain.sm2

import com.fenletro.japanese.core.domain.model.ReviewCard

data class SRSStats(
    val totalCards: Int,
    val matureCards: Int,
    val youngCards: Int,
    val newCards: Int,
    val averageEasiness: Float,
    val retentionRate: Float,
    val currentStreak: Int,
    val longestStreak: Int
) {
    companion object {
        fun fromCards(
            cards: List<ReviewCard>,
            currentStreak: Int,
            longestStreak: Int
        ): SRSStats {
            // Empty input returns zeros here, which also avoids dividing by zero in the average
            // below.
            if (cards.isEmpty()) {
                return SRSStats(
                    totalCards = 0,
                    matureCards = 0,
                    youngCards = 0,
                    newCards = 0,
                    averageEasiness = 0f,
                    retentionRate = 0f,
                    currentStreak = currentStreak,
                    longestStreak = longestStreak
                )
            }
            // Cards with repetitions above 0 split at interval 21 into mature and young;
            // repetitions of 0 counts as new.
            val mature = cards.count { it.repetitions > 0 && it.interval >= 21 }
            val young = cards.count { it.repetitions > 0 && it.interval < 21 }
            val newCount = cards.count { it.repetitions == 0 }
            val avgEf = cards.fold(0f) { acc, card -> acc + card.easeFactor } / cards.size
            val totalReviews = cards.sumOf { it.totalReviews.toInt() }
            val correct = cards.sumOf { it.correctReviews.toInt() }
            // Retention is the share of correct reviews, e.g. 45 correct of 60 gives 0.75; with no
            // reviews it stays 0.
            val retention = if (totalReviews > 0) correct.toFloat() / totalReviews else 0f
            return SRSStats(
                totalCards = cards.size,
                matureCards = mature,
                youngCards = young,
                newCards = newCount,
                averageEasiness = avgEf,
                retentionRate = retention,
                currentStreak = currentStreak,
                longestStreak = longestStreak
            )
        }
    }
}
