/*
 * Holds what the tutor knows about a learner and turns it into a hint quota and a text summary for
 * prompt context. The hint properties compare dailyHintsUsed against a fixed limit of five.
 * toContextString flattens the lists and style into a single sentence-style string.
 */
package com.fenletro.japanese.core.domain.model

import java.time.LocalDate

/** Tutor memory model. */
data class TutorMemory(
    val userLevel: Int = 1,
    val recentTopics: List<String> = emptyList(),
    val weakWords: List<String> = emptyList(),
    val weakSkills: List<String> = emptyList(),
    val mistakePatterns: List<String> = emptyList(),
    val explanationStyle: ExplanationStyle = ExplanationStyle.NORMAL,
    val dailyHintsUsed: Int = 0,
    val dailyHintsResetDate: String = LocalDate.now().toString(),
    val lastSessionSummary: String = "",
    val totalLessonsCompleted: Int = 0,
    val recentAccuracy: Float = 0f
) {
    val freeDailyLimit: Int get() = 5
    val isDailyLimitReached: Boolean get() = dailyHintsUsed >= freeDailyLimit
    /**
     * The result is clamped at zero, so 7 hints used gives 5 - 7 = -2, which becomes 0.
     */
    val hintsRemaining: Int get() = maxOf(0, freeDailyLimit - dailyHintsUsed)
    /**
     * Only levels 1 to 4 have their own labels; 0, negative values and anything above 4 are all
     * labelled "advanced".
     */
    val levelLabel: String get() = when(userLevel) { 1 -> "absolute beginner"; 2 -> "beginner"; 3 -> "intermediate"; 4 -> "upper-intermediate"; else -> "advanced" }

    /** Compact summary of the memory for use as prompt context. */
    fun toContextString(): String = buildString {
        append("User level: $levelLabel ($userLevel/5). ")
        if (recentTopics.isNotEmpty()) append("Recent topics: ${recentTopics.joinToString(", ")}. ")
        // Only the first five weak words are included, while the other lists are joined in full.
        if (weakWords.isNotEmpty()) append("Weak words: ${weakWords.take(5).joinToString(", ")}. ")
        if (weakSkills.isNotEmpty()) append("Weak skills: ${weakSkills.joinToString(", ")}. ")
        if (mistakePatterns.isNotEmpty()) append("Common mistakes: ${mistakePatterns.joinToString(", ")}. ")
        append("Explanation style: ${explanationStyle.name}. ")
        if (lastSessionSummary.isNotBlank()) append("Last session: $lastSessionSummary. ")
    }

    companion object {
        /**
         * The reset date of Empty is computed once, when the companion object is initialized, so
         * it keeps that day's date.
         */
        val Empty = TutorMemory()
    }
}
