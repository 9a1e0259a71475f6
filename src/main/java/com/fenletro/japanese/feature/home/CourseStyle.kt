package com.fenletro.japanese.feature.home

import androidx.compose.ui.graphics.Color

/**
 * Built by styleFor in SelectCourseSheet.kt.
 */
internal data class CourseStyle(
    val primary: Color,
    val secondary: Color,
    val surfaceStart: Color,
    val surfaceEnd: Color,
    val icon: String,
    val tagline: String
)
