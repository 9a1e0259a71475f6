/*
 * Draws a one-shot confetti burst on a full-size canvas, driven by a single progress value that
 * runs from 0 to 1. Each frame moves the same 28 random squares outward along their velocities,
 * pulls them down with a quadratic term, spins them one extra turn and fades them out together.
 * Nothing is composed while hidden and settled at zero.
 */
package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.random.Random

/** A lightweight canvas confetti burst that plays once when [visible] becomes true. */
@Composable
fun ConfettiBurst(visible: Boolean, modifier: Modifier = Modifier) {
    // Runs from 0 to 1 over 950 ms when shown, and snaps back to 0 when hidden, so a finished
    // burst never replays in reverse.
    val progress by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = if (visible) tween(950, easing = FastOutSlowInEasing) else snap(),
        label = "confetti",
    )
    // Because `remember` below sits after this early return, it leaves composition whenever the
    // burst is hidden, so each new showing gets a fresh random set of particles.
    if (progress <= 0.001f && !visible) return
    // Remembered so that positions stay fixed while progress animates, rather than being re-rolled
    // on every recomposition.
    val particles = remember {
        List(28) {
            ConfettiParticle(
                x = Random.nextFloat(),
                y = 0.45f + Random.nextFloat() * 0.15f,
                velocityX = (Random.nextFloat() * 2.2f) - 1.1f,
                velocityY = -(0.8f + Random.nextFloat() * 2.4f),
                color = listOf(Color(0xFFE53935), Color(0xFFFFEB3B), Color(0xFF43A047), Color(0xFF2196F3), Color(0xFF9C27B0)).random(),
                size = 4f + Random.nextFloat() * 8f,
                rotation = Random.nextFloat() * 360f,
            )
        }
    }
    Canvas(modifier = modifier.fillMaxSize()) {
        particles.forEach { particle ->
            val x = (particle.x + particle.velocityX * progress) * size.width
            // Velocity moves the particle linearly and 0.55·p² adds a downward pull; for example,
            // y=0.5 and velocityY=-2 give about -0.36 at p=0.5 and -0.95 at p=1, which is above
            // the top edge.
            val y = (particle.y + particle.velocityY * progress + 0.55f * progress * progress) * size.height
            // Opacity falls linearly from 1 to 0 as the burst plays, so it ends fully transparent.
            val alpha = (1f - progress).coerceIn(0f, 1f)
            // Rotate each particle around its own position, then restore the canvas state
            val canvas = drawContext.canvas
            val savedSize = drawContext.size
            canvas.save()
            // Rotates around the particle's own centre, adding one full turn over the burst on top
            // of its random starting angle.
            drawContext.transform.rotate(particle.rotation + 360f * progress, pivot = androidx.compose.ui.geometry.Offset(x, y))
            drawRect(
                color = particle.color.copy(alpha = alpha),
                topLeft = androidx.compose.ui.geometry.Offset(x - particle.size / 2f, y - particle.size / 2f),
                size = androidx.compose.ui.geometry.Size(particle.size, particle.size),
            )
            canvas.restore()
            drawContext.size = savedSize
        }
    }
}
