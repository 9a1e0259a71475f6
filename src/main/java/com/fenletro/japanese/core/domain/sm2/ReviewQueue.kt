package com.fenletro.japanese.core.domain.sm2

import com.fenletro.japanese.core.domain.model.ReviewCard

const val MAX_NEW_CARDS_PER_DAY = 20

const val MAX_REVIEW_CARDS_PER_SESSION = 100

/**
 * dueTotal and newTotal count eligible cards before the caps, so their sum can exceed
 * sessionCards.size.
 */
data class ReviewQueue(
    val sessionCards: List<ReviewCard>,      // mixed review + new; capped at limits
    val dueTotal: Int,                       // total due (before cap)
    val newTotal: Int                        // total new allowed today (before cap)
)
