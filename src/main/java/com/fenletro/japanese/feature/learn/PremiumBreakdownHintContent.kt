/*
 * Defines a fixed, bold upgrade prompt for the mistake breakdown, styled the same way as the AI
 * tutor hint.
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
 * The vertical padding is 7 dp, one less than the 8 dp on PremiumAiHintContent. The colour comes
 * from japaneseAccentDark, not the theme's colour scheme.
 */
internal val PremiumBreakdownHintContent: @Composable () -> Unit = {
    Text(
        text       = "⭐ Upgrade to see full AI mistake breakdown",
        modifier   = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
        color      = japaneseAccentDark,
        fontWeight = FontWeight.Bold,
        style      = MaterialTheme.typography.labelSmall,
    )
}
