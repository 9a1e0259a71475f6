package com.fenletro.japanese.feature.review

/**
 * One item in a review session.
 * A sealed class, so `when` is exhaustive and type-safe.
 */
sealed class ReviewItem {
    /**
     * Every subtype carries these word and scheduling fields, so callers can read wordId,
     * interval, repetitions or easeFactor without checking which kind of item it is.
     */
    abstract val wordId: String
    abstract val japanese: String
    abstract val reading: String
    abstract val meaning: String
    abstract val difficulty: Int
    abstract val interval: Int
    abstract val repetitions: Int
    abstract val easeFactor: Float

    /**
     * Flashcard holds only the shared fields; Quiz adds its answer choices and the position of the
     * correct one.
     */
    data class Flashcard(
        override val wordId: String,
        override val japanese: String,
        override val reading: String,
        override val meaning: String,
        override val difficulty: Int,
        override val interval: Int,
        override val repetitions: Int,
        override val easeFactor: Float,
    ) : ReviewItem()

    /** Multiple-choice quiz: the list of choices and the index of the correct answer. */
    data class Quiz(
        override val wordId: String,
        override val japanese: String,
        override val reading: String,
        override val meaning: String,
        override val difficulty: Int,
        override val interval: Int,
        override val repetitions: Int,
        override val easeFactor: Float,
        val choices: List<String>,
        val correctIndex: Int,
    ) : ReviewItem()
}
