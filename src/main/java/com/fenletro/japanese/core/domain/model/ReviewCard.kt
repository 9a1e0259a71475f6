/*
 * Per-word review state keyed by wordId; the defaults give a fresh card zero interval and
 * repetitions, ease 2.5, and bucket 1.
 */
package com.fenletro.japanese.core.domain.model

data class ReviewCard(
    val wordId: String,
    val due: Long,
    val interval: Int = 0,
    val easeFactor: Float = 2.5f,
    val repetitions: Int = 0,
    val lastReviewDate: Long? = null,
    val totalReviews: Int = 0,
    val correctReviews: Int = 0,
    val mistakeCount: Int = 0,
    val lastMistakeType: String? = null,
    val difficultyBucket: Int = 1
)
