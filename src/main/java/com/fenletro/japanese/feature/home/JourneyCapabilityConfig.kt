package com.fenletro.japanese.feature.home

/**
 * Per-exercise toggles plus an mcqOptions limit, grouped in one value.
 */
data class JourneyCapabilityConfig(
    val mcqOptions: Int,
    val showAudio: Boolean,
    val showSlowAudio: Boolean,
    val showWriting: Boolean,
    val grammarChallenges: Boolean,
    val harderReview: Boolean,
)
