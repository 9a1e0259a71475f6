/*
 * Holds one pronunciation result: integer score, label, recognized versus expected text, and
 * optional extras.
 */
package com.fenletro.japanese.core.domain.model

data class PronunciationScore(
    val score: Int,
    val label: String,
    val recognized: String,
    val expected: String,
    val phonemeBreakdown: List<String>? = null,
    val detailedFeedback: String? = null
)
