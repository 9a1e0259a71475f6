/*
 * Provides one fixed composable that shows a short hint line in the theme's small body style.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val AskGrammarPlaceholderContent: @Composable () -> Unit = {
    Text("Ask about grammar, vocabulary…", style = MaterialTheme.typography.bodySmall)
}
