/*
 * Plays a one-shot burst of 100 colored rectangles from near the top centre, moving them each
 * frame until the duration passes, then stops drawing. Positions are fractions of the canvas,
 * scaled to pixels only when drawn.
 */
package com.fenletro.japanese.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import com.fenletro.japanese.core.ui.theme.japaneseAccent
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen
import kotlin.random.Random

@Composable
fun ConfettiExplosion(
    modifier: Modifier = Modifier,
    durationMillis: Long = 3000
) {
    val colors = listOf(
        japanesePrimary,
        successGreen,
        japaneseAccent,
        Color(0xFFFFD54F), // Amber
        Color(0xFFBA68C8), // Purple
        Color(0xFF64B5F6)  // Blue
    )

    var particles by remember { mutableStateOf(listOf<ConfettiParticle>()) }
    var isRunning by remember { mutableStateOf(true) }

    // Keyed on Unit, so the burst runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        // Initialize particles
        particles = List(100) {
            // Every piece starts at (0.5, 0.1); velocityX spans -0.75 to 0.75 and velocityY -1.4
            // to -0.2, so each first moves upward; spin is up to 7.5 degrees per frame either way.
            ConfettiParticle(
                x = 0.5f,
                y = 0.1f,
                velocityX = Random.nextFloat() * 1.5f - 0.75f,
                velocityY = Random.nextFloat() * -1.2f - 0.2f,
                color = colors.random(),
                size = Random.nextFloat() * 20f + 16f,
                rotation = Random.nextFloat() * 360f,
                rotationSpeed = Random.nextFloat() * 15f - 7.5f
            )
        }

        // Animation loop
        val startTime = System.currentTimeMillis()
        // Elapsed time comes from the wall clock, so the step count depends on the frame rate.
        while (System.currentTimeMillis() - startTime < durationMillis) {
            withFrameNanos {
                particles = particles.map { particle ->
                    val dt = 0.016f // Assuming ~60fps
                    // With velocityY -1.0 and y 0.1, one step gives y 0.084 and velocityY -0.96;
                    // gravity is added per frame, unscaled by dt, so after 25 steps that piece
                    // starts falling.
                    particle.copy(
                        x = particle.x + particle.velocityX * dt,
                        y = particle.y + particle.velocityY * dt,
                        velocityY = particle.velocityY + 0.04f, // Gravity
                        rotation = particle.rotation + particle.rotationSpeed
                    )
                }
            }
        }
        // Clearing this drops the Canvas below, so no frozen pieces stay on screen.
        isRunning = false
    }

    if (isRunning) {
        Canvas(modifier = modifier.fillMaxSize()) {
            val width = size.width
            val height = size.height

            particles.forEach { particle ->
                withTransform({
                    // Scales the fractional position to pixels as the rectangle's top-left corner,
                    // e.g. x 0.5 on a 400-wide canvas lands at 200.
                    translate(particle.x * width, particle.y * height)
                    // Pivots on the piece's own centre, so it spins in place.
                    rotate(particle.rotation, pivot = Offset(particle.size / 2f, particle.size * 0.3f))
                }) {
                    drawRect(
                        color = particle.color,
                        size = Size(particle.size, particle.size * 0.6f)
                    )
                }
            }
        }
    }
}
