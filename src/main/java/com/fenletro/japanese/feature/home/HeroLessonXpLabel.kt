/*
 * Renders a lesson's XP reward as white, padded label text in the theme's medium label style.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun HeroLessonXpLabel(xpReward: Int) {
    Text(
        text     = "+$xpReward XP",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color    = Color.White,
        style    = MaterialTheme.typography.labelMedium,
    )
}
