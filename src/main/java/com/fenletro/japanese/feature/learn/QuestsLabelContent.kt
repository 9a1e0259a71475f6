/*
 * Defines a fixed row-scoped label in the theme's large label style.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * No colour is set, so the text takes the content colour supplied by the surrounding component.
 */
internal val QuestsLabelContent: @Composable RowScope.() -> Unit = {
    Text(text = "QUESTS", style = MaterialTheme.typography.labelLarge)
}
