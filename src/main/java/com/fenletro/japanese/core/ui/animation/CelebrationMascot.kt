/*
 * Draws a smiling round mascot with raised arms from Canvas shapes alone and, while enabled,
 * bounces the whole canvas up and down. One infinite transition produces a vertical offset that
 * the Canvas modifier reads. The draw block itself never changes and places every shape relative
 * to the canvas centre.
 */
package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp

/**
 * Animated cartoon mascot that bounces while enabled.
 * Pure Compose Canvas drawing — no external assets needed.
 */
@Composable
fun CelebrationMascot(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "mascot_bounce")
    // Runs from 0 to -10 and back, 520 ms each way, so one full bounce takes 1040 ms; a negative
    // offset moves the canvas up. When enabled is false the target equals the start value, so the
    // offset stays at 0.
    val bounceOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = if (enabled) -10f else 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(520, easing = EaseInOutSine),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "bounce",
    )

    // The offset shifts where the canvas is drawn but not the 120 dp space it takes in layout.
    Canvas(
        modifier = modifier
            .size(120.dp)
            .offset(y = bounceOffset.dp),
    ) {
        val cx = size.width / 2f
        val cy = size.height / 2f
        // Shape coordinates below are raw pixels, not dp, so how much of the 120 dp canvas the
        // figure fills depends on screen density.
        val bodyRadius = 50f

        // Body (friendly blob)
        drawCircle(
            color = Color(0xFFFFF3E0),
            radius = bodyRadius,
            center = Offset(cx, cy),
        )
        drawCircle(
            color = Color(0xFFFFCC80),
            radius = bodyRadius,
            center = Offset(cx, cy),
            style = androidx.compose.ui.graphics.drawscope.Stroke(width = 3f),
        )

        // Eyes
        val eyeY = cy - 15f
        // The eyes are mirror images: this one spans cx-22 to cx-8 and the next spans cx+8 to
        // cx+22, both from cy-15 down to cy+3.
        drawOval(
            color = Color(0xFF1A1A1A),
            topLeft = Offset(cx - 22f, eyeY),
            size = androidx.compose.ui.geometry.Size(14f, 18f),
        )
        drawOval(
            color = Color(0xFF1A1A1A),
            topLeft = Offset(cx + 8f, eyeY),
            size = androidx.compose.ui.geometry.Size(14f, 18f),
        )
        // Sparkle highlights
        drawCircle(Color.White, 4f, Offset(cx - 16f, eyeY + 3f))
        drawCircle(Color.White, 4f, Offset(cx + 14f, eyeY + 3f))

        // Smile
        val mouthPath = Path().apply {
            moveTo(cx - 20f, cy + 10f)
            // The control point lies below both end points, so the curve bends down into a smile;
            // its middle reaches cy+21 (a quarter of 10, plus half of 32, plus a quarter of 10).
            quadraticBezierTo(cx, cy + 32f, cx + 20f, cy + 10f)
        }
        drawPath(
            path = mouthPath,
            color = Color(0xFF1A1A1A),
            style = androidx.compose.ui.graphics.drawscope.Stroke(
                width = 4f,
                cap = androidx.compose.ui.graphics.StrokeCap.Round,
            ),
        )

        // Cheeks
        drawCircle(Color(0xFFFF8A65).copy(alpha = 0.5f), 10f, Offset(cx - 35f, cy + 5f))
        // The cheeks span 25 to 45 px from the centre, so they stay inside the body radius of 50.
        drawCircle(Color(0xFFFF8A65).copy(alpha = 0.5f), 10f, Offset(cx + 35f, cy + 5f))

        // Cheering arms
        val armLength = 40f
        // Left arm up
        rotate(-42f, pivot = Offset(cx - 50f, cy)) {
            // The rectangle runs from cx-70 to cx-46 and overlaps the body edge at cx-50. Rotating
            // by -42 degrees about that edge point swings it counter-clockwise, and the rotation
            // applies only inside this block.
            drawRoundRect(
                color = Color(0xFFFFCC80),
                topLeft = Offset(cx - 70f, cy - 8f),
                size = androidx.compose.ui.geometry.Size(24f, armLength),
                cornerRadius = androidx.compose.ui.geometry.CornerRadius(8f, 8f),
            )
        }
        // Right arm up
        rotate(42f, pivot = Offset(cx + 50f, cy)) {
            // Mirror of the left arm, turned 42 degrees clockwise about cx+50. Both arms are drawn
            // last, so they cover the body outline where they overlap.
            drawRoundRect(
                color = Color(0xFFFFCC80),
                topLeft = Offset(cx + 46f, cy - 8f),
                size = androidx.compose.ui.geometry.Size(24f, armLength),
                cornerRadius = androidx.compose.ui.geometry.CornerRadius(8f, 8f),
            )
        }
    }
}
