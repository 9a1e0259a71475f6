package com.fenletro.japanese.core.domain.sm2

import com.fenletro.japanese.core.domain.model.ReviewCard

object ReviewQueueBuilder {
    /**
     * Separates due and new cards, then interleaves them for variety.
     * @param nowEpochMs current instant
     * @param allCards all review cards
     * @param newCardsAllowedToday candidate new cards for today
     */
    fun buildSmartSession(
        nowEpochMs: Long,
        allCards: List<ReviewCard>,
        newCardsAllowedToday: List<ReviewCard>
    ): ReviewQueue {
        // Only cards with repetitions > 0 count as due. New cards come only from
        // newCardsAllowedToday.
        val learningAndDue = allCards
            .filter { it.due <= nowEpochMs && it.repetitions > 0 }
            .sortedBy { it.due }

        val newEligible = newCardsAllowedToday
            .filter { it.repetitions == 0 && it.due <= nowEpochMs }
            .sortedBy { it.due }

        val newCapped = newEligible.take(MAX_NEW_CARDS_PER_DAY)

        val dueSlice = learningAndDue.take(MAX_REVIEW_CARDS_PER_SESSION)
        val newSlice = newCapped.take(MAX_REVIEW_CARDS_PER_SESSION)

        val session = buildSessionQueue(dueSlice, newSlice)

        return ReviewQueue(
            sessionCards = session,
            dueTotal     = learningAndDue.size,
            newTotal     = newEligible.size
        )
    }

    /**
     * Interleave due and new cards so sessions feel balanced.
     * Pattern: 5 due cards, 1 new card, repeat until due cards are exhausted.
     * Remaining new cards are appended at the end.
     */
    fun buildSessionQueue(
        dueCards: List<ReviewCard>,
        newCards: List<ReviewCard>
    ): List<ReviewCard> {
        val out = mutableListOf<ReviewCard>()
        var ni = 0
        dueCards.forEachIndexed { index, card ->
            out.add(card)
            // With 12 due and 3 new cards the order is 5 due, new, 5 due, new, 2 due, then the
            // last new card.
            if ((index + 1) % 5 == 0 && ni < newCards.size) {
                out.add(newCards[ni++])
            }
        }
        while (ni < newCards.size) out.add(newCards[ni++])
        // Interleaving happens before the cap, so new cards displace due cards. With 100 due and
        // 20 new, the result keeps 84 due and 16 new.
        return out.take(MAX_REVIEW_CARDS_PER_SESSION)
    }
}
