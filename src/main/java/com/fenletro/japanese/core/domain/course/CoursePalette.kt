package com.fenletro.japanese.core.domain.course

/** Per-course colors (ARGB longs). */
data class CoursePalette(
    val primary: Long,
    val secondary: Long,
    val surfaceStart: Long,
    val surfaceEnd: Long,
)
