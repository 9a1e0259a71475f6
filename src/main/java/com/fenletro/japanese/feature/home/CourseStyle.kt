package com.fenletro.japanese.feature.home

import androidx.compose.ui.graphics.Color

/**
 * Being private, this style can only be built and read in this file.
 */
private data class CourseStyle(
    val primary: Color,
    val secondary: Color,
    val surfaceStart: Color,
    val surfaceEnd: Color,
    val icon: String,
    val tagline: String
)
