/*
 * Defines the three review session kinds, each carrying the label, emoji and one-line description
 * text.
 */
package com.fenletro.japanese.feature.review

enum class ReviewSessionMode(val label: String, val emoji: String, val desc: String) {
    SMART("Smart Review", "🧠", "Spaced repetition — due cards first"),
    FLASHCARD("Flashcard", "⚡", "Quick-flip through all cards"),
    WEAK("Weak Words", "🎯", "Lowest easiness (struggling) cards"),
}
