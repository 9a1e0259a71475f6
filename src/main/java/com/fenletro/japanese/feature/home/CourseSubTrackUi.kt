/*
 * Immutable value holding a sub-track's key, label, prefix and lesson count, compared by all four
 * fields.
 */
package com.fenletro.japanese.feature.home

data class CourseSubTrackUi(
    val key: String,
    val label: String,
    val prefix: String,
    val lessonCount: Int,
)
