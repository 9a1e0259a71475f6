/*
 * Checks how ReviewQueueBuilder filters, orders, caps and interleaves review sessions. The helpers
 * make due cards d1..dn with one repetition and new cards n1..nn with none, due 1..n ms before
 * now. Larger numbers are therefore older, and sorting by due puts dn first. The expected queues
 * show one new card after every five due cards. The totals count every eligible card, even when
 * the session list is capped.
 */
package com.fenletro.japanese.core.domain

import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.sm2.ReviewQueueBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class ReviewQueueBuilderTest {
    private val now = 1_000L
    private fun due(n: Int) = (1..n).map { ReviewCard("d$it", due = now - it, repetitions = 1) }
    private fun new(n: Int) = (1..n).map { ReviewCard("n$it", due = now - it) }

    @Test
    fun smartSessionFiltersSortsAndInterleaves() {
        // "future" is not yet due and "unseen" has no repetitions, so neither enters the due part.
        val all = due(10) + ReviewCard("future", due = now + 1, repetitions = 1) + ReviewCard("unseen", due = 0)
        // Only n1 is a usable new card: laterNew is not yet due and seen already has repetitions.
        val allowed = new(1) + ReviewCard("laterNew", due = now + 1) + ReviewCard("seen", due = 0, repetitions = 2)
        val q = ReviewQueueBuilder.buildSmartSession(now, all, allowed)
        val sorted = due(10).reversed().map { it.wordId }
        assertEquals(sorted.take(5) + "n1" + sorted.drop(5), q.sessionCards.map { it.wordId })
        assertEquals(10 to 1, q.dueTotal to q.newTotal)
    }

    @Test
    fun smartSessionCaps() {
        val full = ReviewQueueBuilder.buildSmartSession(now, due(120), new(25))
        // The session holds 100 cards. Sixteen groups of five due plus one new give 96, and four
        // more due cards fill the rest, making 84 due. The totals still report all 120 and 25.
        assertEquals(listOf(100, 84, 120, 25), listOf(full.sessionCards.size,
            full.sessionCards.count { it.repetitions > 0 }, full.dueTotal, full.newTotal))
        val onlyNew = ReviewQueueBuilder.buildSmartSession(now, emptyList(), new(25))
        // With no due cards, at most 20 new cards are taken, oldest due first.
        assertEquals(new(25).reversed().take(20), onlyNew.sessionCards)
    }

    @Test
    fun leftoverNewCardsGoLast() {
        val order = ReviewQueueBuilder.buildSessionQueue(due(12), new(3)).joinToString("") { it.wordId.take(1) }
        // Twelve due and three new give two groups of five plus one, then the last two due cards,
        // and the remaining new card goes at the end.
        assertEquals("dddddndddddnddn", order)
    }
}
