/*
 * Holds a fixed CHECK label, with the same text as QuizCheckLabel, as a composable lambda.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * As a separate value, its text can change without affecting QuizCheckLabel's callers.
 */
internal val ReadCheckLabel: @Composable RowScope.() -> Unit = {
    Text("CHECK")
}
