/*
 * Renders the level-up celebration: a pulsing arrow emoji, a headline, the level reached and a
 * fixed bonus pill, stacked and centered in a padded column. An infinite transition drives the
 * arrow's scale, so the pulse keeps running for as long as this content stays in composition.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenletro.japanese.core.ui.theme.JapanesePrimary

@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun ColumnScope.LevelUpOverlayContent(level: Int) {
    // The transition is remembered across recompositions, so a change of level does not restart
    // the pulse.
    val transition = rememberInfiniteTransition(label = "lvl_glow")
    // Scale goes from 1 to 1.08 over 700 ms and then reverses, so one grow-and-shrink cycle lasts
    // 1400 ms and the arrow grows by at most 8%.
    val scale by transition.animateFloat(
        1f, 1.08f,
        animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
        label = "glow_scale",
    )
    Column(
        modifier            = Modifier.padding(36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("⬆️", fontSize = 56.sp, modifier = Modifier.scale(scale))
        Spacer(Modifier.height(12.dp))
        Text(
            "LEVEL UP!",
            style      = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.ExtraBold,
            color      = JapanesePrimary,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "You reached Level $level!",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(16.dp))
        // RoundedCornerShape(50) is a percentage, so each corner radius is half the smaller side
        // and the ends are fully round; the bonus amount is fixed text and does not depend on
        // level.
        Surface(
            shape = RoundedCornerShape(50),
            color = JapanesePrimary.copy(alpha = 0.12f),
        ) {
            Text(
                "+500 XP Level Bonus",
                modifier   = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                style      = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
                color      = JapanesePrimary,
            )
        }
    }
}
