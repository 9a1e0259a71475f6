/*
 * Draws the fixed uppercase text "REGENERATE" in the current theme's medium label style.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means this can only be called inside a Row's content, though the body uses
 * nothing from it.
 */
@Composable
internal fun RowScope.RegenerateLabel() {
    Text(
        text = "REGENERATE",
        style = MaterialTheme.typography.labelMedium,
    )
}
