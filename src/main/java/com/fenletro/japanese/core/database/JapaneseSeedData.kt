/*
 * Holds the fixed Japanese catalogue as two in-memory lists: lessons, built mostly through private
 * factory helpers, and words, built directly as WordEntity values. Each helper sets languageCode
 * "ja", passes false for both Boolean slots, and stamps a level string and a track id ("basic",
 * "travel", "anime" or "jlpt"). Callers therefore vary only the id, title, description and order,
 * and the four tier helpers also take a type. Lesson ids and word ids are separate strings, so
 * "e9" and "e11" name a lesson in one list and a word in the other. Both lists are built once,
 * when the object is first accessed, and are read-only afterwards.
 */
package com.fenletro.japanese.core.database

import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.database.entity.WordEntity
import com.fenletro.japanese.core.domain.model.LessonLevel
import com.fenletro.japanese.core.domain.model.LessonType

/**
 * Japanese seed content for lessons and vocabulary.
 *   - Beginner     order 1–12
 *   - Elementary   order 13–24
 *   - Intermediate order 25–36
 *   - Advanced     order 37–48
 *
 * Lesson ID conventions:
 *   b#  = Beginner       (e.g., b1)
 *   e#  = Elementary     (e.g., e1)
 *   i#  = Intermediate   (e.g., i1)
 *   a#  = Advanced       (e.g., a1)
 *   k#  = Kanji goal     (e.g., k1)
 */
object JapaneseSeedData {

    /**
     * Entries are listed in strictly ascending elementOrder: 1–48 in four blocks of twelve, then
     * 49 and 50 for k1 and k2, then 101–103, 201–203 and 301–303, with gaps between tracks. No
     * order value repeats, so sorting by elementOrder gives back this sequence. The tier helpers
     * default the type to MIXED; only b2 and e9 pass SPEAKING, and only b4 and e3 pass VOCABULARY.
     * k1 and k2 use named arguments instead of a helper, so they can be BEGINNER and ADVANCED
     * respectively while placed after all four tiers. The JLPT rows take their level from the
     * LessonLevel passed in: BEGINNER for both N5 lessons and ELEMENTARY for N4.
     */
    val lessons: List<LessonEntity> = listOf(

        // ═══════════════════════════════════════════════════════════════
        //  BEGINNER  (Order 1–12)
        // ═══════════════════════════════════════════════════════════════
        makeBeginnerLesson("b1", "Hiragana: Vowels", "Learn あいうえお", 1),
        makeBeginnerLesson("b2", "Basic Greetings", "こんにちは, ありがとう and more", 2, LessonType.SPEAKING),
        makeBeginnerLesson("b3", "Numbers 1–10", "Count to ten in Japanese", 3),
        makeBeginnerLesson("b4", "Colors", "あか, あお, みどり…", 4, LessonType.VOCABULARY),
        makeBeginnerLesson("b5", "Family Words", "Mother, father, sister…", 5),
        makeBeginnerLesson("b6", "Hiragana: K-row", "Learn かきくけこ", 6),
        makeBeginnerLesson("b7", "Classroom Objects", "ほん, えんぴつ, つくえ…", 7),
        makeBeginnerLesson("b8", "Days of the Week", "げつようび to にちようび", 8),
        makeBeginnerLesson("b9", "Food Basics", "すし, ラーメン, ごはん…", 9),
        makeBeginnerLesson("b10", "Hiragana: S-row", "Learn さしすせそ", 10),
        makeBeginnerLesson("b11", "Body Parts", "あたま, め, て, あし…", 11),
        makeBeginnerLesson("b12", "Time Expressions", "きょう, あした, いま…", 12),

        // ═══════════════════════════════════════════════════════════════
        //  ELEMENTARY  (Order 13–24)
        // ═══════════════════════════════════════════════════════════════
        makeElementaryLesson("e1", "Adjectives: Size & Speed", "おおきい, ちいさい, はやい…", 13),
        makeElementaryLesson("e2", "Adjectives: Temperature", "あつい, さむい + eating verbs", 14),
        makeElementaryLesson("e3", "Action Verbs", "いきます, きます, みます…", 15, LessonType.VOCABULARY),
        makeElementaryLesson("e4", "Particles は/を/に/へ", "Core particle usage", 16),
        makeElementaryLesson("e5", "Shopping Verbs", "かいます, うります + adjectives", 17),
        makeElementaryLesson("e6", "ます-form & Past Tense", "たべます → たべました", 18),
        makeElementaryLesson("e7", "Location Words", "うえ, した, なか, となり", 19),
        makeElementaryLesson("e8", "Counting Objects", "Counters: 本, 枚, 冊, 匹…", 20),
        makeElementaryLesson("e9", "At the Store", "Practical shopping dialogues", 21, LessonType.SPEAKING),
        makeElementaryLesson("e10", "Descriptive Adjectives", "おいしい, かわいい, きれい…", 22),
        makeElementaryLesson("e11", "います vs あります", "Existence — living vs inanimate", 23),
        makeElementaryLesson("e12", "Question Words", "なに, どこ, だれ, いつ", 24),

        // ═══════════════════════════════════════════════════════════════
        //  INTERMEDIATE  (Order 25–36)
        // ═══════════════════════════════════════════════════════════════
        makeIntermediateLesson("i1", "て-form Connections", "Verb て-form rules + sequencing", 25),
        makeIntermediateLesson("i2", "Adjective Conjugation", "Past, negative forms of い/な adj", 26),
        makeIntermediateLesson("i3", "Expressing Reasons", "〜から, いつも, ときどき, ぜんぜん", 27),
        makeIntermediateLesson("i4", "Desire & Permission", "〜たい, もいい, なければならない", 28),
        makeIntermediateLesson("i5", "Giving & Receiving", "あげる, くれる, もらう", 29),
        makeIntermediateLesson("i6", "Potential & Passive", "〜られる: can do / was done", 30),
        makeIntermediateLesson("i7", "Conditionals", "〜たら, 〜ば, 〜と", 31),
        makeIntermediateLesson("i8", "Sequential Actions", "〜ながら, 〜てから, 〜まえに", 32),
        makeIntermediateLesson("i9", "Keigo Basics", "Humble and respectful speech", 33),
        makeIntermediateLesson("i10", "Expressing Guesses", "〜そう, 〜らしい, 〜でしょう", 34),
        makeIntermediateLesson("i11", "Concessive Clauses", "〜のに, 〜けど, 〜ても", 35),
        makeIntermediateLesson("i12", "Reported Speech", "〜と言いました, によると", 36),

        // ═══════════════════════════════════════════════════════════════
        //  ADVANCED  (Order 37–48)
        // ═══════════════════════════════════════════════════════════════
        makeAdvancedLesson("a1", "Keigo Deep Dive", "Humble, respectful, honorific mastery", 37),
        makeAdvancedLesson("a2", "Causative & Causative-Passive", "させる, させられる", 38),
        makeAdvancedLesson("a3", "JLPT N3 Vocabulary I", "影響, 機会, 状況, 判断…", 39),
        makeAdvancedLesson("a4", "Formal Written Japanese", "〜であり, 〜に関して, 一方…", 40),
        makeAdvancedLesson("a5", "Four-Character Idioms", "一石二鳥, 以心伝心…", 41),
        makeAdvancedLesson("a6", "Compound Verbs", "書き始める, 読み終える, 〜きる…", 42),
        makeAdvancedLesson("a7", "Dialects & Regional Speech", "Kansai, Tohoku, Tokyo accent", 43),
        makeAdvancedLesson("a8", "JLPT N3 Vocabulary II", "段階, 傾向, 状況, 課題…", 44),
        makeAdvancedLesson("a9", "Business Japanese", "Email keigo, meeting phrases…", 45),
        makeAdvancedLesson("a10", "JLPT N2 Grammar", "〜に際して, 〜をもって…", 46),
        makeAdvancedLesson("a11", "Classical Japanese", "〜ぬ, 〜べし, 係り結び…", 47),
        makeAdvancedLesson("a12", "JLPT N1 Grammar", "〜をおいて, 〜いかんによらず…", 48),

        // ═══════════════════════════════════════════════════════════════
        //  KANJI GOAL LESSONS  (Order 49–50)
        // ═══════════════════════════════════════════════════════════════
        LessonEntity(
            id        = "k1",
            languageCode = "ja",
            title     = "Kanji Basics 1",
            description = "Numbers and Nature",
            elementOrder = 49,
            type      = "MIXED",
            isPremiumOnly = false,
            level     = "BEGINNER",
            isCompleted = false,
            trackId   = "basic"
        ),
        LessonEntity(
            id        = "k2",
            languageCode = "ja",
            title     = "Advanced Kanji",
            description = "JLPT N1/N2 Characters",
            elementOrder = 50,
            type      = "MIXED",
            isPremiumOnly = false,
            level     = "ADVANCED",
            isCompleted = false,
            trackId   = "basic"
        ),

        // ═══════════════════════════════════════════════════════════════
        //  Travel Phrases  (order 101–103)
        // ═══════════════════════════════════════════════════════════════
        makeTravelLesson("tvl1", "At the Konbini", "Buying snacks & asking prices", 101),
        makeTravelLesson("tvl2", "Asking Directions", "Finding the station without panicking", 102),
        makeTravelLesson("tvl3", "Restaurant Basics", "Ordering food and asking for the bill", 103),

        // ═══════════════════════════════════════════════════════════════
        //  Anime Picks  (order 201–203)
        // ═══════════════════════════════════════════════════════════════
        makeAnimeLesson("anm1", "Shonen Battle Phrases", "akiramenai, tatakae, chikara…", 201),
        makeAnimeLesson("anm2", "School Anime Staples", "senpai, baka, everyday classroom lines", 202),
        makeAnimeLesson("anm3", "Feelings & Reactions", "masaka, yamete, sugoi and friends", 203),

        // ═══════════════════════════════════════════════════════════════
        //  JLPT Reference Level  (order 301+)
        // ═══════════════════════════════════════════════════════════════
        makeJlptLesson("jlpt_n5_1", "JLPT N5: Particles", "は・が・を・へ・に — core drills", 301, LessonLevel.BEGINNER, isNew = false),
        makeJlptLesson("jlpt_n5_2", "JLPT N5: Verb Forms", "te-form, negative, polite present", 302, LessonLevel.BEGINNER),
        makeJlptLesson("jlpt_n4_1", "JLPT N4: Grammar", "〜なければならない, potential form, etc.", 303, LessonLevel.ELEMENTARY, isNew = true),
    )

    // ═══════════════════════════════════════════════════════════════════════
    //  VOCABULARY
    // ═══════════════════════════════════════════════════════════════════════

    val words: List<WordEntity> = listOf(
        // Greetings / basics
        WordEntity("w1", "ja", "こんにちは", "Konnichiwa", "Hello", null),
        WordEntity("w2", "ja", "おはようございます", "Ohayou gozaimasu", "Good morning", null),
        WordEntity("w3", "ja", "こんばんは", "Konbanwa", "Good evening", null),
        WordEntity("w4", "ja", "さようなら", "Sayonara", "Goodbye", null),
        WordEntity("w5", "ja", "ありがとう", "Arigatou", "Thank you", null),
        WordEntity("w6", "ja", "すみません", "Sumimasen", "Excuse me", null),
        WordEntity("w7", "ja", "はい", "Hai", "Yes", null),
        WordEntity("w8", "ja", "いいえ", "Iie", "No", null),

        // Numbers
        WordEntity("n1", "ja", "いち", "ichi", "1", null),
        WordEntity("n5", "ja", "ご", "go", "5", null),
        WordEntity("n10", "ja", "じゅう", "juu", "10", null),

        // Colors
        WordEntity("c1", "ja", "あか", "aka", "Red", null),
        WordEntity("c2", "ja", "あお", "ao", "Blue", null),

        // Basic foods and verbs
        WordEntity("fd1", "ja", "すし", "sushi", "Sushi", null),
        WordEntity("fd3", "ja", "ごはん", "gohan", "Rice / Meal", null),
        WordEntity("e9", "ja", "たべます", "tabemasu", "To eat", null),
        WordEntity("e11", "ja", "いきます", "ikimasu", "To go", null),
    )

    // ─── Helpers ──────────────────────────────────────────────────────────

    private fun makeBeginnerLesson(
        id: String, title: String, description: String,
        order: Int, type: LessonType = LessonType.MIXED
    ) = LessonEntity(id, "ja", title, description, order, type.name, false, "BEGINNER", false, "basic")

    /**
     * Same as makeBeginnerLesson except that level is stored as "ELEMENTARY". The arguments are
     * positional, in the order id, languageCode, title, description, elementOrder, type,
     * isCompleted, level, isPremiumOnly, trackId, which matches the named arguments of k1. Reordering LessonEntity's
     * parameters would compile but silently swap values of the same type. lessonType is stored as
     * the enum constant's name, so LessonType.MIXED becomes "MIXED". Renaming a LessonType
     * constant therefore changes the seeded value.
     */
    private fun makeElementaryLesson(
        id: String, title: String, description: String,
        order: Int, type: LessonType = LessonType.MIXED
    ) = LessonEntity(id, "ja", title, description, order, type.name, false, "ELEMENTARY", false, "basic")

    /**
     * isNew has no column, so no tier is seeded completed or premium-only: isPaid is false for
     * every helper.
     */
    private fun makeIntermediateLesson(
        id: String, title: String, description: String,
        order: Int, type: LessonType = LessonType.MIXED
    ) = LessonEntity(id, "ja", title, description, order, type.name, false, "INTERMEDIATE", false, "basic")

    /**
     * Level is stored as "ADVANCED". As with Intermediate, no lesson built here is premium-only,
     * and a caller cannot override it.
     */
    private fun makeAdvancedLesson(
        id: String, title: String, description: String,
        order: Int, type: LessonType = LessonType.MIXED
    ) = LessonEntity(id, "ja", title, description, order, type.name, false, "ADVANCED", false, "basic")

    /**
     * Travel lessons are fixed at type "SPEAKING", level "BEGINNER" and track "travel". Unlike the
     * tier helpers there is no type parameter, so tvl1–tvl3 at orders 101–103 all share these
     * values. The type is a string literal rather than LessonType.SPEAKING.name. Renaming that
     * enum constant would therefore leave what this helper writes unchanged, while it would change
     * what the tier helpers write for b2 and e9.
     */
    private fun makeTravelLesson(id: String, title: String, description: String, order: Int) =
        LessonEntity(id, "ja", title, description, order, "SPEAKING", false, "BEGINNER", false, "travel")

    /**
     * Anime lessons follow the same pattern as the travel helper but use type "VOCABULARY" and
     * track "anime", again at level "BEGINNER", for anm1–anm3 at orders 201–203. The type here is
     * also a literal, not LessonType.VOCABULARY.name. Changing the level or track for one anime
     * lesson means adding a parameter here or building that LessonEntity directly, as k1 and k2
     * do. A new anime lesson should take an order after 203 and before 301 so that it keeps the
     * ascending sequence of the list.
     */
    private fun makeAnimeLesson(id: String, title: String, description: String, order: Int) =
        LessonEntity(id, "ja", title, description, order, "VOCABULARY", false, "BEGINNER", false, "anime")

    /**
     * Only this helper takes its level as a parameter, stored as level.name. For example,
     * LessonLevel.ELEMENTARY is stored as "ELEMENTARY". isNew has no column and is not
     * stored, so no JLPT lesson is seeded premium-only. The type is always "MIXED" and the category
     * "jlpt".
     */
    private fun makeJlptLesson(
        id: String, title: String, description: String,
        order: Int, level: LessonLevel, isNew: Boolean = false
    ) = LessonEntity(id, "ja", title, description, order, "MIXED", false, level.name, false, "jlpt")
}
