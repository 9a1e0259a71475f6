package com.fenletro.japanese.feature.home

/**
 * Per-exercise toggles plus a maxChoiceCount limit, grouped in one value.
 */
data class JourneyCapabilityConfig(
    val maxChoiceCount: Int,
    val grammarEnabled: Boolean,
    val kanjiEnabled: Boolean,
    val writingEnabled: Boolean,
    val speakingEnabled: Boolean,
    val matchColumnsEnabled: Boolean,
)
