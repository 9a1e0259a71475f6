/*
 * Checks the counts, ease average and retention that SRSStats.fromCards derives, and that its last
 * two arguments come back unchanged.
 */
package com.fenletro.japanese.core.domain

import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.sm2.SRSStats
import org.junit.Assert.assertEquals
import org.junit.Test

class SRSStatsTest {
    @Test
    fun countsAverageAndRetention() {
        val cards = listOf(
            ReviewCard("m", 0, interval = 21, easeFactor = 2.0f, repetitions = 3, totalReviews = 40, correctReviews = 30),
            ReviewCard("y", 0, interval = 20, easeFactor = 2.5f, repetitions = 1, totalReviews = 20, correctReviews = 15),
            ReviewCard("n", 0, easeFactor = 3.0f),
        )
        // Ease average is (2.0 + 2.5 + 3.0) / 3 = 2.5. Each reviewed card was right 3 times in 4,
        // giving retention 0.75. The three cards land one in each of the three counts.
        assertEquals(SRSStats(3, 1, 1, 1, 2.5f, 0.75f, 4, 9), SRSStats.fromCards(cards, 4, 9))
    }

    @Test
    fun noCardsOrNoReviewsGiveZeros() {
        assertEquals(SRSStats(0, 0, 0, 0, 0f, 0f, 2, 5), SRSStats.fromCards(emptyList(), 2, 5))
        assertEquals(0f, SRSStats.fromCards(listOf(ReviewCard("n", 0)), 0, 0).retentionRate)
    }
}
