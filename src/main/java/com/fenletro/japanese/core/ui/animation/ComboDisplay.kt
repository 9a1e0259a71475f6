/*
 * Shows a pulsing orange pill with a fire emoji and "COMBO x" followed by the count, but only once
 * the combo reaches 3 and the display is enabled. An infinite scale transition sizes the whole
 * row, including its tinted background.
 */
package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fire-streak combo counter that pulses.
 * Only rendered when combo >= 3 and enabled is true.
 */
@Composable
fun ComboDisplay(
    combo: Int,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // This returns before the transition is remembered, so nothing is emitted and no animation
    // runs. For example, combo 2 shows nothing and combo 3 shows COMBO x3. When the row returns
    // after being hidden, the pulse restarts from 1.
    if (combo < 3 || !enabled) return

    val infiniteTransition = rememberInfiniteTransition(label = "combo_fire")
    // Grows to 8% larger over 400 ms and then shrinks back, so one full pulse takes 800 ms.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            animation = tween(400),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "combo_scale",
    )

    val comboColor = Color(0xFFFF6F00)

    // The scale comes first, so the background and padding grow with the content. Scaling affects
    // only drawing, so nearby layout does not shift as the row pulses.
    Row(
        modifier = modifier
            .scale(scale)
            .background(comboColor.copy(alpha = 0.15f), RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "🔥",
            fontSize = 20.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "COMBO x$combo",
            color = comboColor,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
        )
    }
}
