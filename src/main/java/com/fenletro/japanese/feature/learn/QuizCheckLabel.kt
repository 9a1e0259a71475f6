/*
 * Holds a fixed CHECK label as a composable lambda.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this lambda fill any slot that expects row-scoped content.
 */
internal val QuizCheckLabel: @Composable RowScope.() -> Unit = {
    Text("CHECK")
}
