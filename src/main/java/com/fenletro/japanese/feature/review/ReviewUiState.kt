/*
 * Holds one snapshot of review screen state: card counts, whether a session is running or
 * complete, its mode, cards and index, plus sound, voice and animation toggles.
 */
package com.fenletro.japanese.feature.review

/**
 * Defaults describe a loading screen with no session and no last score.
 */
data class ReviewUiState(
    val weakAreas: List<String> = emptyList(),
    val isLoading: Boolean = true,
    val lastScore: Int? = null,
    val smartDueCount: Int = 0,
    val smartNewCount: Int = 0,
    val hardEfCount: Int = 0,
    val totalCardCount: Int = 0,
    val learnedCardCount: Int = 0,
    val sessionActive: Boolean = false,
    val sessionComplete: Boolean = false,
    val sessionMode: ReviewSessionMode? = null,
    val sessionCards: List<ReviewItem> = emptyList(),
    val sessionIndex: Int = 0,
    val summaryTomorrowDue: Int = 0,
    val srsLongestStreakSnapshot: Int = 0,
    val primaryTrackIdForUi: String = "basic",
    val soundEffectsEnabled: Boolean = true,
    val voiceReactionsEnabled: Boolean = true,
    val lessonAnimationsEnabled: Boolean = true,
)
