package com.fenletro.japanese.core.database.entity

import com.fenletro.japanese.core.domain.model.ReviewCard

/**
 * Each parameter defaults to the card's own value. Callers override only the mistake and
 * difficulty fields; all other fields are copied from the card.
 */
fun ReviewCard.toEntity(
    mistakeCount:     Int    = this.mistakeCount,
    lastMistakeType:  String? = this.lastMistakeType,
    difficultyBucket: Int    = this.difficultyBucket
) = ReviewCardEntity(
    wordId, due, interval, easeFactor, repetitions,
    lastReviewDate, totalReviews, correctReviews,
    mistakeCount, lastMistakeType, difficultyBucket
)
