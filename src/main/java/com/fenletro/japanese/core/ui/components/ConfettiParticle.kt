/*
 * Holds one confetti piece's canvas-fraction position, velocities, color, pixel size and rotation
 * in degrees for ConfettiExplosion.
 */
package com.fenletro.japanese.core.ui.components

import androidx.compose.ui.graphics.Color

data class ConfettiParticle(
    var x: Float, // Normalized 0-1
    var y: Float, // Normalized 0-1
    var velocityX: Float,
    var velocityY: Float,
    val color: Color,
    val size: Float,
    var rotation: Float,
    val rotationSpeed: Float
)
