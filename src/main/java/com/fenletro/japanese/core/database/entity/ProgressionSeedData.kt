package com.fenletro.japanese.core.database.entity

import java.time.LocalDate

/**
 * Seed data.
 *
 * Skill tree: 12 nodes across 5 categories
 * Daily quests: 5 templates, keyed by today's date
 */
object ProgressionSeedData {

    val skillNodes = listOf(
        // Row 1 - Foundations (always unlocked)
        SkillNodeEntity("sk_1", "Hiragana あ-お", "The 5 core vowels",        "🅰️", 20, "",         category = "VOCABULARY"),
        SkillNodeEntity("sk_2", "Basic Greetings",  "こんにちは, ありがとう", "👋", 20, "",         category = "SPEAKING"),

        // Row 2 - Builds on Row 1
        SkillNodeEntity("sk_3", "Hiragana か-こ",  "The K-row",              "📖", 25, "sk_1",     category = "VOCABULARY"),
        SkillNodeEntity("sk_4", "Numbers 1–10",     "一二三…じゅう",           "🔢", 25, "sk_1",     category = "VOCABULARY"),
        SkillNodeEntity("sk_5", "Trace あ",         "Your first stroke",       "✍️", 30, "sk_1",     category = "WRITING"),
        SkillNodeEntity("sk_6", "Speaking: Colors", "Describe things you see", "🎨", 30, "sk_2",     category = "SPEAKING"),

        // Row 3
        SkillNodeEntity("sk_7", "Hiragana さ-そ",  "The S-row",              "📗", 30, "sk_3,sk_4", category = "VOCABULARY"),
        SkillNodeEntity("sk_8", "Basic Grammar",    "は wa, が ga markers",   "📚", 35, "sk_3",     category = "GRAMMAR"),
        SkillNodeEntity("sk_9", "Trace い-う",      "More stroke practice",    "🖊️", 35, "sk_5",     category = "WRITING"),

        // Row 4
        SkillNodeEntity("sk_10","Simple Sentences", "Subject + Verb basics",  "💬", 40, "sk_7,sk_8", category = "GRAMMAR"),
        SkillNodeEntity("sk_11","Kanji: Numbers",   "One to Ten in Kanji",    "🔢", 45, "sk_10",    category = "KANJI"),
        SkillNodeEntity("sk_12","Kanji: Nature",    "Sun, Moon, Tree...",     "🏔️", 50, "sk_11",    category = "KANJI")
    )

    /** Generate quest instances for today */
    fun dailyQuestsForToday(): List<DailyQuestEntity> {
        // LocalDate.now uses the system default zone, and toString gives the ISO year-month-day
        // form. Calls on the same local day therefore produce identical quest IDs, and a new day
        // produces new ones.
        val today = LocalDate.now().toString()
        // Five quests are built per call; each ID joins a fixed prefix with today's date, and the
        // same date is stored in the date field.
        return listOf(
            DailyQuestEntity("q_lesson_$today",   "Complete lessons today",   "Finish daily lesson goal",   "📝", 20, 0, 5, 0, false,   date = today, type = "COMPLETE_LESSON"),
            DailyQuestEntity("q_speaking_$today",  "Speaking Practice",        "Record yourself speaking once", "🎤", 25, 5, 1, 0, false, date = today, type = "PRACTICE_SPEAKING"),
            DailyQuestEntity("q_review_$today",    "Review 5 Cards",           "Use the spaced repetition review","🔄", 15, 0, 5, 0, false, date = today, type = "REVIEW_WORDS"),
            DailyQuestEntity("q_write_$today",     "Write 3 Characters",       "Trace characters in Writing mode","✍️", 20, 0, 3, 0, false, date = today, type = "WRITE_CHARACTERS"),
            DailyQuestEntity("q_xp_$today",        "Earn 50 XP Today",         "Any activity counts",        "⭐", 30, 10, 50, 0, false, date = today, type = "EARN_XP")
        )
    }
}
