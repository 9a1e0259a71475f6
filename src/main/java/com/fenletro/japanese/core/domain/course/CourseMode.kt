package com.fenletro.japanese.core.domain.course

/**
 * Top-level experience path each course takes.
 */
enum class CourseMode {
    /** Linear curriculum used by the trail levels (Alphabet, Beginner, Elementary, Intermediate, Advanced). */
    STRUCTURED,
    /** Phrasebook path (Travel). */
    PHRASEBOOK,
    /** Media-driven path (Anime). */
    IMMERSIVE,
    /** Test prep (JLPT). */
    EXAM,
}
