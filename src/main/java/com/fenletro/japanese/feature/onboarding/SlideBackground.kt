/*
 * Fills its area with a vertical gradient from topColor to bottomColor, then draws a Canvas on top
 * with a bamboo cluster on the left, a torii on the right and three leaf ovals near the top, all
 * in one translucent grey. Every position and size is a fraction of the canvas width or height, so
 * the scene scales with the slide. The private helpers only take the DrawScope and a colour and
 * issue draw calls.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Soft vertical gradient with subtle Japanese motifs: bamboo stalks, a distant torii, and a few
 * leaves. Drawn at low alpha.
 */
@Composable
fun IntroSlideBackdrop(
    topColor: Color,
    modifier: Modifier = Modifier,
    bottomColor: Color = Color.White,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(topColor, bottomColor),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Grey at 14% alpha; every shape below uses this colour or, for the leaves, a fainter
            // copy of it.
            val ink = Color(0xFF6D6D6D).copy(alpha = 0.14f)
            // Scale ties the bamboo to the canvas width: on a 1000 px wide canvas scale is 2.8, so
            // the front stalk is 616 px tall and 28 px wide, standing at 52% of the height.
            drawBambooCluster(this, ink, anchorX = size.width * 0.08f, groundY = size.height * 0.52f, scale = size.width * 0.0028f)
            drawToriiSilhouette(this, ink, centerX = size.width * 0.84f, groundY = size.height * 0.50f, width = size.width * 0.20f)
            drawFloatingLeaves(this, ink, w = size.width, h = size.height)
        }
    }
}

private fun drawFloatingLeaves(
    scope: DrawScope,
    ink: Color,
    w: Float,
    h: Float,
) {
    // Multiplies the alpha instead of replacing it, so with the 0.14 ink the leaves draw at about
    // 0.098.
    val leaf = ink.copy(alpha = ink.alpha * 0.7f)
    scope.drawOval(
        color = leaf,
        topLeft = Offset(w * 0.22f, h * 0.18f),
        size = Size(w * 0.04f, w * 0.018f),
    )
    scope.drawOval(
        color = leaf,
        topLeft = Offset(w * 0.35f, h * 0.12f),
        size = Size(w * 0.035f, w * 0.015f),
    )
    scope.drawOval(
        color = leaf,
        topLeft = Offset(w * 0.62f, h * 0.16f),
        size = Size(w * 0.038f, w * 0.016f),
    )
}

private fun drawBambooStalk(
    scope: DrawScope,
    color: Color,
    anchorX: Float,
    groundY: Float,
    height: Float,
    width: Float,
) {
    // Rounded vertical rect standing on the ground line, centred on anchorX.
    val top = Offset(anchorX - width / 2f, groundY - height)
    val size = Size(width, height)
    // A corner radius of 35% of the width rounds the ends without making the stalk a full capsule.
    scope.drawRoundRect(
        color = color,
        topLeft = top,
        size = size,
        cornerRadius = CornerRadius(width * 0.35f, width * 0.35f),
    )
}

private fun drawBambooCluster(
    scope: DrawScope,
    color: Color,
    anchorX: Float,
    groundY: Float,
    scale: Float,
) {
    val unit = scale * 10f // base stalk width
    drawBambooStalk(scope, color, anchorX, groundY, height = scale * 220f, width = unit)
    drawBambooStalk(scope, color, anchorX + scale * 22f, groundY, height = scale * 180f, width = unit * 0.9f)
    drawBambooStalk(scope, color, anchorX - scale * 18f, groundY, height = scale * 160f, width = unit * 0.85f)
    // Ring nodes across the front stalk.
    repeat(5) { i ->
        val y = groundY - (40f + i * 38f) * scale
        // Nodes sit 38 scale units apart, from 40 to 192 above the ground, which is below the 220
        // top. Each spans twice the stalk width, so it sticks out half a width past each side.
        scope.drawLine(
            color = color,
            start = Offset(anchorX - unit, y),
            end = Offset(anchorX + unit, y),
            strokeWidth = scale * 2f,
        )
    }
}

private fun drawToriiSilhouette(
    scope: DrawScope,
    color: Color,
    centerX: Float,
    groundY: Float,
    width: Float,
) {
    val pillar = width * 0.07f
    // Pillars are 7% of the width thick and 85% of it tall; a width of 200 gives 14 by 170.
    val pillarHeight = width * 0.85f

    // Two pillars
    val leftX = centerX - width * 0.35f
    val rightX = centerX + width * 0.35f
    scope.drawRect(
        color = color,
        topLeft = Offset(leftX - pillar / 2f, groundY - pillarHeight),
        size = Size(pillar, pillarHeight),
    )
    scope.drawRect(
        color = color,
        topLeft = Offset(rightX - pillar / 2f, groundY - pillarHeight),
        size = Size(pillar, pillarHeight),
    )

    // Top lintel bar + curved upper plate
    scope.drawRect(
        color = color,
        topLeft = Offset(leftX - width * 0.12f, groundY - pillarHeight * 0.88f),
        size = Size(rightX - leftX + width * 0.24f, width * 0.09f),
    )
    val upperPath = Path().apply {
        moveTo(leftX - width * 0.05f, groundY - pillarHeight)
        // The control point is 22% of the width above the pillar tops. Because the endpoints are
        // level and symmetric about centerX, the curve peaks at centerX about 11% of the width
        // above them, which is half the control offset.
        quadraticBezierTo(
            centerX,
            groundY - pillarHeight - width * 0.22f,
            rightX + width * 0.05f,
            groundY - pillarHeight,
        )
    }
    // Drawn as a stroke, not a fill, so only the arched line appears and not the area under it.
    scope.drawPath(upperPath, color = color, style = Stroke(width = width * 0.045f))
}
