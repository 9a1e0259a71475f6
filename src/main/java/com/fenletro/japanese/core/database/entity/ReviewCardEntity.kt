package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenletro.japanese.core.domain.model.ReviewCard

@Entity(tableName = "review_cards")
data class ReviewCardEntity(
    @PrimaryKey val wordId:             String,
    val due:                Long,
    val interval:           Int = 0,
    val easeFactor:         Float,
    val repetitions:        Int,
    val lastReviewDate:     Long? = null,
    val totalReviews:       Int   = 0,
    val correctReviews:     Int   = 0,
    val mistakeCount:       Int   = 0,
    val lastMistakeType:    String? = null,
    val difficultyBucket:   Int    = 1
) {
    /**
     * Arguments are positional, so their order must match ReviewCard's constructor, or same-typed
     * values such as the Int counters get silently swapped.
     */
    fun toDomain() = ReviewCard(
        wordId, due, interval, easeFactor, repetitions,
        lastReviewDate, totalReviews, correctReviews,
        mistakeCount, lastMistakeType, difficultyBucket
    )
}
