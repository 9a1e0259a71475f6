package com.fenletro.japanese.core.domain.sm2

import kotlin.math.roundToInt

object SM2Algorithm {

    /**
     * Uses fixed 24-hour days, so next review times ignore calendar days and clock shifts.
     */
    private const val MS_PER_DAY = 86_400_000L
    const val MIN_EASINESS_FACTOR = 1.3f
    const val DEFAULT_EASINESS_FACTOR = 2.5f

    /**
     * Standard SM-2 (Wozniak) one-step update.
     * @param grade recall quality 0..5 (0 = blackout, 5 = perfect)
     * @param repetitions current repetition count before this review
     * @param interval current inter-repetition interval in days
     * @param easinessFactor current e-factor (min 1.3)
     * @param nowEpochMs current time for computing nextReview
     */
    fun calculate(
        grade: Int,
        repetitions: Int,
        interval: Int,
        easinessFactor: Float,
        nowEpochMs: Long = System.currentTimeMillis()
    ): SM2Result {
        // e' = EF + (0.1 - (5-q) * (0.08 + (5-q) * 0.02))
        val delta = (5 - grade).toFloat()
        // Grade 5 adds 0.1, grade 2 subtracts 0.32, and grade 0 subtracts 0.8, never going below
        // 1.3.
        val newEasiness = (easinessFactor + (0.1f - delta * (0.08f + delta * 0.02f)))
            .coerceAtLeast(MIN_EASINESS_FACTOR)

        // The easiness factor changes even on a failed review. Only the interval and repetitions
        // reset.
        return when {
            grade < 3 -> {
                // q < 3: forgetting → restart repetition sequence
                SM2Result(
                    interval = 1,
                    repetitions = 0,
                    easinessFactor = newEasiness,
                    nextReviewAtEpochMs = nowEpochMs + MS_PER_DAY
                )
            }
            repetitions == 0 -> {
                // first correct review → 1 day
                SM2Result(
                    interval = 1,
                    repetitions = 1,
                    easinessFactor = newEasiness,
                    nextReviewAtEpochMs = nowEpochMs + MS_PER_DAY
                )
            }
            repetitions == 1 -> {
                // second correct → 6 days
                SM2Result(
                    interval = 6,
                    repetitions = 2,
                    easinessFactor = newEasiness,
                    nextReviewAtEpochMs = nowEpochMs + (6L * MS_PER_DAY)
                )
            }
            else -> {
                // Interval 6 with EF 2.6 gives 15.6, which rounds to 16 days. The floor of 1
                // covers an interval of 0.
                val newInterval = (interval.toFloat() * newEasiness)
                    .roundToInt()
                    .coerceAtLeast(1)
                SM2Result(
                    interval = newInterval,
                    repetitions = repetitions + 1,
                    easinessFactor = newEasiness,
                    nextReviewAtEpochMs = nowEpochMs + (newInterval.toLong() * MS_PER_DAY)
                )
            }
        }
    }

    /** Maps UI quality to an SM-2 grade: 1 counts as a failure (0), other values are clamped to 0..5. */
    fun gradeFromUiQuality(quality: Int): Int = if (quality == 1) 0 else quality.coerceIn(0, 5)
}
