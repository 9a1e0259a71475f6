/*
 * Shows the toggle label for the ask panel: a close arrow when expanded, an ask arrow otherwise.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun RowScope.ExpandLabel(expanded: MutableState<Boolean>) {
    Text(if (expanded.value) "▲ Close" else "▼ Ask")
}
