/*
 * Holds a "Skip for now" label in labelLarge type for a row-scoped slot.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Unlike SpeakingContinueLabel, it sets no color, so it takes the surrounding content color.
 */
internal val SpeakingSkipLabel: @Composable RowScope.() -> Unit = {
    Text("Skip for now", style = MaterialTheme.typography.labelLarge)
}
