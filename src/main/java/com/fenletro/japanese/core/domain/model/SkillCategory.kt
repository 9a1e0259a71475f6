/*
 * Six skill categories each pair a label with an emoji; KANJI's is a kanji.
 */
package com.fenletro.japanese.core.domain.model

enum class SkillCategory(val label: String, val emoji: String) {
    VOCABULARY("Vocabulary", "📖"),
    SPEAKING("Speaking", "🎤"),
    WRITING("Writing", "✍️"),
    GRAMMAR("Grammar", "📚"),
    LISTENING("Listening", "👂"),
    KANJI("Kanji", "書")
}
