/*
 * Defines a fixed, bold row-scoped label in the theme's large label style.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * The explicit bold weight overrides the weight in labelLarge. The style's size and other settings
 * are kept.
 */
internal val RetryMistakesButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "RETRY MISTAKES", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
}
