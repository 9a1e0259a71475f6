/*
 * Shows an emoji face in a tinted circle that scales in while visible and calls onComplete 700 ms
 * after it becomes visible. The quality picks both the face and the tint. The scale animates over
 * 220 ms toward a target set by visible and quality. The effect restarts whenever visible or
 * quality changes. Hiding the face before the delay ends cancels the wait, so onComplete is not
 * called.
 */
package com.fenletro.japanese.core.ui.engagement

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun ReactionFace(
    quality: Int,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onComplete: () -> Unit
) {
    // Only 5 and 2 have their own branch, so 0, 3 or 4 all get the red face.
    val (face, tint) = when (quality) {
        5 -> "😄" to Color(0xFF43A047)
        2 -> "😅" to Color(0xFFFF8F00)
        else -> "😤" to Color(0xFFE53935)
    }
    val scale by animateFloatAsState(
        targetValue = if (visible) {
            // Quality 5 overshoots, so the 120dp circle is drawn at about 134dp.
            if (quality == 5) 1.12f else 1.00f
        } else {
            0.0f
        },
        animationSpec = tween(durationMillis = 220),
        label = "reaction_scale"
    )

    // A change of either key cancels the running delay and starts a new one.
    LaunchedEffect(visible, quality) {
        if (!visible) return@LaunchedEffect
        delay(700)
        onComplete()
    }

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(120.dp)
                .scale(scale.coerceAtLeast(0.01f))
                .background(tint.copy(alpha = 0.22f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = face,
                fontSize = 56.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
