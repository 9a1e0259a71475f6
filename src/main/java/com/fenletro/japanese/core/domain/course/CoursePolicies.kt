package com.fenletro.japanese.core.domain.course

/**
 * Catalog of the selectable courses and the [CoursePolicy] that drives each one.
 *
 *  - The trail levels — Alphabet, Beginner, Elementary, Intermediate, Advanced.
 *  - The curated paths — Travel, Anime.
 *  - JLPT exam prep.
 *
 * All policies are pure data; adding a course means adding one entry + one [policyFor] branch.
 */
object CoursePolicies {

    // ── Shared step mix ────────────────────────────────────────────────────────────────────────

    /** Curriculum-driven mix shared by the trail levels. */
    private val STRUCTURED_MIX = StepMix(1, 1, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0)

    // ── Per-track palettes ─────────────────────────────────────────────────────────────────────

    // Blue accent shared by the trail levels.
    private val BASIC_PALETTE = CoursePalette(
        primary = 0xFF2563EBL,
        secondary = 0xFF60A5FAL,
        surfaceStart = 0xFFEFF6FFL,
        surfaceEnd = 0xFFDBEAFEL,
    )

    // ── The eight policies ─────────────────────────────────────────────────────────────────────

    /** Shared shape for a trail level: "basic", structured curriculum, default accent. */
    private fun basic(trackKey: String, name: String, tagline: String, badge: String): CoursePolicy =
        CoursePolicy(
            trackKey = trackKey,
            funTrackId = "basic",
            displayName = name,
            tagline = tagline,
            iconEmoji = "📘",
            badgeLabel = badge,
            mode = CourseMode.STRUCTURED,
            palette = BASIC_PALETTE,
            stepMix = STRUCTURED_MIX,
        )

    /**
     * Every trackKey here must be lowercase and match a policyFor branch, because policyFor
     * lowercases its input; a mixed-case key would never resolve. All five levels share funTrackId
     * "basic" and STRUCTURED_MIX, which sums to 8 steps per cycle.
     */
    private val alphabetPolicy = basic("basic:alphabet", "Alphabet", "Hiragana & katakana", "あ")
    /**
     * Beginner is also the fallback for null or unknown keys, and it is the only trail level in
     * topLevel.
     */
    private val beginnerPolicy = basic("basic:beginner", "Beginner", "First 1,000 words", "N5")
    private val elementaryPolicy = basic("basic:elementary", "Elementary", "Everyday sentences", "N4")
    private val intermediatePolicy = basic("basic:intermediate", "Intermediate", "Grammar & particles at work", "N3")
    private val advancedPolicy = basic("basic:advanced", "Advanced", "Academic & business Japanese", "N2")

    /**
     * All thirteen counts are named so none of StepMix's defaults apply. Travel totals 12 steps
     * per cycle (1+2+0+1+2+0+1+0+2+1+1+0+1).
     */
    private val travelPolicy = CoursePolicy(
        trackKey = "travel",
        funTrackId = "travel",
        displayName = "Travel",
        tagline = "Explore Japan with confidence",
        iconEmoji = "\u2708\uFE0F",
        badgeLabel = "TRAVEL",
        mode = CourseMode.PHRASEBOOK,
        palette = CoursePalette(
            primary = 0xFFF97316L,
            secondary = 0xFFFDBA74L,
            surfaceStart = 0xFFFFF7EDL,
            surfaceEnd = 0xFFFFEDD5L,
        ),
        stepMix = StepMix(
            vocab = 1, listenChoose = 2, particle = 0,
            intro = 1, speaking = 2, writing = 0, readChoose = 1, matchColumns = 0,
            fillBlank = 2, translation = 1, quiz = 1, grammar = 0, flashcard = 1,
        ),
    )

    /**
     * Anime totals 13 steps per cycle, with listenChoose as the largest share at 3.
     */
    private val animePolicy = CoursePolicy(
        trackKey = "anime",
        funTrackId = "anime",
        displayName = "Anime",
        tagline = "Level up through pop culture",
        iconEmoji = "🎌",
        badgeLabel = "FAN",
        mode = CourseMode.IMMERSIVE,
        palette = CoursePalette(
            primary = 0xFFDB2777L,
            secondary = 0xFFF9A8D4L,
            surfaceStart = 0xFFFDF2F8L,
            surfaceEnd = 0xFFFCE7F3L,
        ),
        stepMix = StepMix(
            vocab = 0, readChoose = 1, grammar = 0,
            intro = 1, speaking = 1, writing = 0, listenChoose = 3, matchColumns = 1,
            fillBlank = 1, translation = 2, quiz = 1, particle = 0, flashcard = 2,
        ),
    )

    /**
     * JLPT sets intro, vocab, speaking, writing and listenChoose to zero, overriding their default
     * of 1. Its cycle totals 17 steps (3+3+3+2+2+2+1+1).
     */
    private val jlptPolicy = CoursePolicy(
        trackKey = "jlpt",
        funTrackId = "jlpt",
        displayName = "JLPT",
        tagline = "Pass the official exam",
        iconEmoji = "📝",
        badgeLabel = "EXAM",
        mode = CourseMode.EXAM,
        palette = CoursePalette(
            primary = 0xFF059669L,
            secondary = 0xFF6EE7B7L,
            surfaceStart = 0xFFECFDF5L,
            surfaceEnd = 0xFFD1FAE5L,
        ),
        stepMix = StepMix(
            quiz = 3, fillBlank = 3, readChoose = 3,
            intro = 0, vocab = 0, speaking = 0, writing = 0, listenChoose = 0,
            matchColumns = 2, translation = 2, particle = 2, grammar = 1, flashcard = 1,
        ),
    )

    /**
     * Top-level entries: Beginner, Travel, Anime and JLPT. The other trail levels are not listed here.
     */
    val topLevel: List<CoursePolicy> =
        listOf(beginnerPolicy, travelPolicy, animePolicy, jlptPolicy)

    /**
     * Resolve the policy for a track key (trimmed, lowercased). Null or unknown keys resolve to
     * [beginnerPolicy].
     */
    fun policyFor(trackKey: String?): CoursePolicy = when (trackKey?.trim()?.lowercase()) {
        "basic:alphabet" -> alphabetPolicy
        "basic:beginner" -> beginnerPolicy
        "basic:elementary" -> elementaryPolicy
        "basic:intermediate" -> intermediatePolicy
        "basic:advanced" -> advancedPolicy
        "travel" -> travelPolicy
        "anime" -> animePolicy
        "jlpt" -> jlptPolicy
        else -> beginnerPolicy
    }
}
