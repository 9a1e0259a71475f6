package com.fenletro.japanese.feature.onboarding

import androidx.compose.ui.graphics.Color

/**
 * Private data class, so only code in this file can use it.
 */
private data class IntroCopy(
    val title: String,
    val subtitle: String,
    val top: Color,
)
