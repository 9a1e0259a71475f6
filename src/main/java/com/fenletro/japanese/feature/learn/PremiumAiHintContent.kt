/*
 * Defines a fixed, bold upgrade prompt drawn as a small label in an accent colour, with its own
 * padding.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.theme.japaneseAccentDark

/**
 * The colour comes from japaneseAccentDark rather than the MaterialTheme colour scheme. The 14 by
 * 8 dp padding sits in the text's own modifier, so the label's measured size includes it.
 */
internal val PremiumAiHintContent: @Composable () -> Unit = {
    Text(
        text       = "⭐ Upgrade to Premium to ask the AI tutor",
        modifier   = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        color      = japaneseAccentDark,
        fontWeight = FontWeight.Bold,
        style      = MaterialTheme.typography.labelSmall,
    )
}
