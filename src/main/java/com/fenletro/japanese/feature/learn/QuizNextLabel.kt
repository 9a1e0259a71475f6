/*
 * Holds a fixed NEXT label as a composable lambda for row-scoped slots.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * It reads no state, so every place it is shown renders the same text.
 */
internal val QuizNextLabel: @Composable RowScope.() -> Unit = {
    Text("NEXT")
}
