/*
 * Holds a CONTINUE label in labelLarge type for a row-scoped slot.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The explicit Color.White overrides whatever content color the enclosing slot would supply.
 */
internal val SpeakingContinueLabel: @Composable RowScope.() -> Unit = {
    Text("CONTINUE", color = Color.White, style = MaterialTheme.typography.labelLarge)
}
