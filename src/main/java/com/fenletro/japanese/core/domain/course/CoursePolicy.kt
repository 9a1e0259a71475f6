package com.fenletro.japanese.core.domain.course

/**
 * Per-track policy: display data, course mode, palette and lesson step mix.
 */
data class CoursePolicy(
    /** Canonical track key, e.g. "basic:beginner", "travel", "jlpt". */
    val trackKey: String,
    /** Fun-track id ("basic", "travel", "anime", "jlpt"). */
    val funTrackId: String,
    val displayName: String,
    val tagline: String,
    val iconEmoji: String,
    val badgeLabel: String,
    val mode: CourseMode,
    val palette: CoursePalette,
    /** Lesson cycle config. */
    val stepMix: StepMix,
)
