/*
 * Defines the fixed set of tutor interaction modes, each with a display label, an emoji and a
 * short description. Only QUIZ and PRACTICE_DIALOGUE require premium; the other modes leave
 * requiresPremium at false.
 */
package com.fenletro.japanese.core.domain.model

/** Mode of interaction with the tutor. */
enum class TutorMode(val label: String, val emoji: String, val description: String, val requiresPremium: Boolean = false) {
    HINT("Hint", "💡", "Get a short clue"),
    EXPLAIN("Explain", "📖", "Full explanation with example"),
    CORRECT("Correct Me", "✅", "Why I was wrong + example + follow-up"),
    QUIZ("Quiz", "🎯", "Follow-up quiz questions", requiresPremium = true),
    PRACTICE_DIALOGUE("Dialogue", "💬", "Role-play conversation practice", requiresPremium = true)
}
