package com.fenletro.japanese.feature.onboarding

import androidx.compose.ui.graphics.Color

/**
 * Copy of one intro slide: title, subtitle and the backdrop's top colour.
 */
internal data class IntroCopy(
    val title: String,
    val subtitle: String,
    val top: Color,
)
