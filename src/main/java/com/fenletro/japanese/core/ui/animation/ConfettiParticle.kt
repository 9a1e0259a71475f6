/*
 * Holds the starting state of one confetti square; positions and velocities are canvas fractions,
 * and size is in pixels.
 */
package com.fenletro.japanese.core.ui.animation

import androidx.compose.ui.graphics.Color

internal data class ConfettiParticle(
    val x: Float,
    val y: Float,
    val velocityX: Float,
    val velocityY: Float,
    val color: Color,
    val size: Float,
    val rotation: Float,
)
