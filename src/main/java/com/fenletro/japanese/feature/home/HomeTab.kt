/*
 * Fixed set of five home tabs, each pairing a visible label with an emoji.
 */
package com.fenletro.japanese.feature.home

internal enum class HomeTab(val label: String, val emoji: String) {
    HOME("Home", "🏠"),
    SKILL_TREE("Roadmap", "🌳"),
    GRAMMAR("Grammar", "📚"),
    QUESTS("Quests", "🗓"),
    AI_TUTOR("AI Tutor", "🤖"),
}
