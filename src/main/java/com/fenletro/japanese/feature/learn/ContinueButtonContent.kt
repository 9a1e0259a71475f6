/*
 * Defines a fixed white label in the theme's large label style for a row-scoped content slot.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The RowScope receiver matches the content type of Material3 buttons, so this value can be passed
 * there directly.
 */
internal val ContinueButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "CONTINUE", color = Color.White, style = MaterialTheme.typography.labelLarge)
}
