package com.fenletro.japanese.core.database

import com.fenletro.japanese.core.domain.model.ExampleSentence
import com.fenletro.japanese.core.domain.model.GrammarPoint
import com.fenletro.japanese.core.domain.model.Kanji
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.Radical

/**
 * As an object, the catalog is built once, on first access, and that one instance is shared by
 * every caller; on the JVM this first initialisation is thread-safe.
 */
object LessonCatalog {

    // ── Grammar points ───────────────────────────────────────────────────────────────────────────
    private val g = object {
        // Members such as g.particleWa can be reached only because g is private; if g were made
        // public or internal, its type would widen to Any and these fields would no longer
        // resolve.
        val particleWa = GrammarPoint("g_wa", "Topic Marker は (wa)", "Noun + は",
            "Marks the topic of the sentence.", 5, listOf(ExampleSentence("私は学生です", "I am a student")))
        val teForm = GrammarPoint("g_te", "Verb Te-Form", "Verb (te-form)",
            "Used to connect actions, ask for things, or continuous state.", 5, listOf(ExampleSentence("食べてください", "Please eat")))
    }

    // ── Step catalogs ────────────────────────────────────────────────────────────────────────────
    private val b1Steps: List<LessonStep>
    private val b2Steps: List<LessonStep>
    private val b3Steps: List<LessonStep>
    private val b4Steps: List<LessonStep>
    private val b5Steps: List<LessonStep>
    private val b6Steps: List<LessonStep>
    private val b7Steps: List<LessonStep>
    private val b8Steps: List<LessonStep>
    private val b9Steps: List<LessonStep>
    private val b10Steps: List<LessonStep>
    private val b11Steps: List<LessonStep>
    private val b12Steps: List<LessonStep>
    private val e1Steps: List<LessonStep>
    private val e2Steps: List<LessonStep>
    private val e3Steps: List<LessonStep>
    private val e4Steps: List<LessonStep>
    private val e5Steps: List<LessonStep>
    private val e6Steps: List<LessonStep>
    private val e7Steps: List<LessonStep>
    private val e8Steps: List<LessonStep>
    private val e9Steps: List<LessonStep>
    private val e10Steps: List<LessonStep>
    private val e11Steps: List<LessonStep>
    private val e12Steps: List<LessonStep>
    private val i1Steps: List<LessonStep>
    private val i2Steps: List<LessonStep>
    private val i3Steps: List<LessonStep>
    private val i4Steps: List<LessonStep>
    private val i5Steps: List<LessonStep>
    private val i6Steps: List<LessonStep>
    private val i7Steps: List<LessonStep>
    private val i8Steps: List<LessonStep>
    private val i9Steps: List<LessonStep>
    private val i10Steps: List<LessonStep>
    private val i11Steps: List<LessonStep>
    private val i12Steps: List<LessonStep>
    private val a1Steps: List<LessonStep>
    private val a2Steps: List<LessonStep>
    private val a3Steps: List<LessonStep>
    private val a4Steps: List<LessonStep>
    private val a5Steps: List<LessonStep>
    private val a6Steps: List<LessonStep>
    private val a7Steps: List<LessonStep>
    private val a8Steps: List<LessonStep>
    private val a9Steps: List<LessonStep>
    private val a10Steps: List<LessonStep>
    private val a11Steps: List<LessonStep>
    private val a12Steps: List<LessonStep>

    // ── Kanji step catalogs ──────────────────────────────────────────────────────────────────────
    private val radTree: Radical
    private val radSun: Radical
    private val radPerson: Radical
    private val radMountain: Radical
    private val kanjiRest: Kanji
    private val kanjiBright: Kanji
    private val kanjiForest: Kanji
    private val k1Steps: List<LessonStep>
    private val k2Steps: List<LessonStep>

    // ── Travel vocabulary chapters ───────────────────────────────────────────────────────────────
    private val travelWords: Any
    private val tvl1Steps: List<LessonStep>
    private val tvl2Steps: List<LessonStep>
    private val tvl3Steps: List<LessonStep>

    // ── Anime vocabulary chapters ────────────────────────────────────────────────────────────────
    private val animeWords: Any
    private val anm1Steps: List<LessonStep>
    private val anm2Steps: List<LessonStep>
    private val anm3Steps: List<LessonStep>

    private val jlptWords: Any
    private val jlpt_n5_1_Steps: List<LessonStep>
    private val jlpt_n5_2_Steps: List<LessonStep>
    private val jlpt_n4_1_Steps: List<LessonStep>

    /**
     * Map.get returns null for an ID with no entry, so looking up an unknown lesson gives null,
     * not an empty step list.
     */
    private val catalog: kotlin.collections.Map<String, List<LessonStep>>
    /** List of lesson IDs. */
    private val allIds: kotlin.collections.List<String>
}
