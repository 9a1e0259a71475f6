/*
 * Maps a track id to its display text and accent color through fixed when tables. All three tables
 * cover the same six ids; any other id, including an empty one, falls back to a generic "Japanese"
 * wording or to the basic track's color.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.ui.graphics.Color

/** Track-specific visuals and microcopy. */
object TrackTheming {

    /**
     * Reuses trackDisplayName, so heroLabel("travel", "Ordering Food") gives "Travel Japanese —
     * Ordering Food".
     */
    fun heroLabel(trackId: String, lessonTitle: String): String =
        "${trackDisplayName(trackId)} — $lessonTitle"

    fun trackDisplayName(trackId: String): String = when (trackId) {
        "basic" -> "JLPT Track"
        "travel" -> "Travel Japanese"
        "anime" -> "Anime Japanese"
        "business" -> "Business Japanese"
        "culture" -> "Culture Japanese"
        "cuisine" -> "Food Japanese"
        else -> "Japanese"
    }

    fun trackColor(trackId: String): Color = when (trackId) {
        "basic" -> Color(0xFFE53935)
        "travel" -> Color(0xFF1976D2)
        "anime" -> Color(0xFF7B1FA2)
        "business" -> Color(0xFF1A237E)
        "culture" -> Color(0xFF388E3C)
        "cuisine" -> Color(0xFFE65100)
        else -> Color(0xFFE53935)
    }

    /**
     * The total is raised to at least 1, so a total of 0 shows as, for example, "Lessons: 0 / 1"
     * rather than a zero denominator; completed is printed unchanged.
     */
    fun progressLabel(trackId: String, completed: Int, total: Int): String = when (trackId) {
        "basic" -> "Progress toward JLPT goals: $completed / ${total.coerceAtLeast(1)} lessons"
        "travel" -> "Situations mastered: $completed / ${total.coerceAtLeast(1)}"
        "anime" -> "Expressions learned: $completed / ${total.coerceAtLeast(1)}"
        "business" -> "Professional modules: $completed / ${total.coerceAtLeast(1)}"
        "culture" -> "Events explored: $completed / ${total.coerceAtLeast(1)}"
        "cuisine" -> "Dishes mastered: $completed / ${total.coerceAtLeast(1)}"
        else -> "Lessons: $completed / ${total.coerceAtLeast(1)}"
    }
}
