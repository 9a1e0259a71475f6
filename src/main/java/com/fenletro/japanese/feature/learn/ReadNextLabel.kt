/*
 * Holds a fixed NEXT label, with the same text as QuizNextLabel, as a row-scoped composable
 * lambda.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ReadNextLabel: @Composable RowScope.() -> Unit = {
    Text("NEXT")
}
