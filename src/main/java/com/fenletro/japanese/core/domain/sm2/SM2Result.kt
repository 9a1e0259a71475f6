/*
 * One SM-2 step's output; interval is days, next review is epoch milliseconds.
 */
package com.fenletro.japanese.core.domain.sm2

data class SM2Result(
    val interval: Int,
    val repetitions: Int,
    val easinessFactor: Float,
    val nextReviewAtEpochMs: Long
)
