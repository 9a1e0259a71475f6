/*
 * Ten learning levels, each with display text, an ARGB colour pair, a JLPT label and word, kanji
 * and grammar targets; fromNumber maps a stored number back to its level.
 */
package com.fenletro.japanese.core.domain.model

enum class JourneyLevel(
    val number: Int,
    val title: String,
    val subtitle: String,
    val emoji: String,
    val primaryColor: Long,  // ARGB hex
    val secondaryColor: Long,
    val jlptEquivalent: String,
    val totalWordsTarget: Int,
    val totalKanjiTarget: Int,
    val totalGrammarTarget: Int
) {
    /**
     * Numbers run 0 to 9 in declaration order, so number equals ordinal.
     */
    SEED(0, "The Seed", "Your Journey Begins", "🌱",
        0xFFE8F5E9, 0xFF43A047, "Pre-N5", 46, 0, 0),
    /**
     * Word, kanji and grammar targets never decrease from one level to the next.
     */
    SPROUT(1, "The Sprout", "Growing Strong", "🌿",
        0xFFE0F2F1, 0xFF00897B, "N5 Foundation", 150, 0, 5),
    EXPLORER(2, "The Explorer", "The Adventure Begins", "🗺️",
        0xFFE3F2FD, 0xFF1976D2, "N5 Core", 350, 50, 15),
    ADVENTURER(3, "The Adventurer", "The Warrior's Path", "⚔️",
        0xFFFFF8E1, 0xFFFF8F00, "N5 Complete", 650, 100, 23),
    WARRIOR(4, "The Warrior", "Trial by Fire", "🔥",
        0xFFFFEBEE, 0xFFE53935, "N4 Core", 1150, 200, 43),
    SAMURAI(5, "The Samurai", "The Way of the Samurai", "🏯",
        0xFFE8EAF6, 0xFF3949AB, "N4 Complete", 1650, 300, 73),
    SCHOLAR(6, "The Scholar", "The Scholar's Library", "📚",
        0xFFF3E5F5, 0xFF7B1FA2, "N3 Core", 2150, 650, 100),
    SENSEI(7, "The Sensei", "Teaching to Learn", "🎓",
        0xFFFFFDE7, 0xFFF9A825, "N2", 2650, 1000, 175),
    MASTER(8, "The Master", "Mastery", "🏆",
        0xFF1A1A1A, 0xFFFFD700, "N1", 3150, 2000, 225),
    /**
     * Int.MAX_VALUE leaves the last level's targets effectively unbounded.
     */
    LEGEND(9, "The Legend", "Forever Learning", "∞",
        0xFF000000, 0xFFFFFFFF, "Beyond N1", Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE);

    companion object {
        /**
         * Linear search over the entries; any unmatched number, such as 10 or -1, falls back to
         * SEED rather than throwing.
         */
        fun fromNumber(raw: Int): JourneyLevel =
            entries.firstOrNull { it.number == raw } ?: SEED
    }
}
