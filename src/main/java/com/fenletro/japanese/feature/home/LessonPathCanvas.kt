/*
 * Draws the connector lines of the lesson path on a canvas. Each node's x comes from
 * nodeXForPosition applied to widthPx. Its y sits at the middle of its row of height
 * nodeSpacingPx. Each segment takes its colour and dash from the state of the node it leaves.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Draws the curved connectors between consecutive lesson path nodes; completed segments are solid green, the rest dashed gray. */
@Composable
fun LessonPathCanvas(
    nodes: List<LessonPathNode>,
    widthPx: Float,
    nodeSpacingPx: Float,
    density: Density,
    modifier: Modifier = Modifier,
) {
    val strokeW = with(density) { 3.dp.toPx() }
    // The dash is 8 dp on and 4 dp off, starting at phase 0. It is shared by the single-node stub
    // and every segment that is not completed.
    val dash = PathEffect.dashPathEffect(
        floatArrayOf(with(density) { 8.dp.toPx() }, with(density) { 4.dp.toPx() }),
        0f,
    )

    // Vertical center of the node at the given index.
    fun centerY(index: Int): Float = nodeSpacingPx * (index + 0.5f)

    Canvas(modifier = modifier) {
        // With no nodes, nothing is drawn.
        if (nodes.isEmpty()) return@Canvas

        // A lone node has no neighbour, so it gets a dashed stub from the top edge down to its
        // center, for example down to y 50 when the spacing is 100 px.
        if (nodes.size == 1) {
            val x = nodeXForPosition(nodes[0].xPosition, widthPx)
            val y = centerY(0)
            drawLine(
                color = PathGray,
                start = Offset(x, 0f),
                end = Offset(x, y),
                strokeWidth = strokeW,
                pathEffect = dash,
            )
            return@Canvas
        }

        // This loop draws one curve per adjacent pair (i, i+1), so 4 nodes give 3 curves.
        for (i in 0 until nodes.lastIndex) {
            val startX = nodeXForPosition(nodes[i].xPosition, widthPx)
            val startY = centerY(i)
            val endX = nodeXForPosition(nodes[i + 1].xPosition, widthPx)
            val endY = centerY(i + 1)

            // With 100 px spacing, segment 0 runs from y 50 to y 150. control1 is at y 90 above
            // the end x, and control2 is at y 110 above the start x, which bends the curve between
            // columns.
            val controlOffset = (endY - startY) * 0.4f
            val control1 = Offset(endX, startY + controlOffset)
            val control2 = Offset(startX, startY + (endY - startY) * 0.6f)

            val path = Path().apply {
                moveTo(startX, startY)
                cubicTo(control1.x, control1.y, control2.x, control2.y, endX, endY)
            }

            // A segment is solid green only when the node it starts from is COMPLETED.
            val completed = nodes[i].state == NodeState.COMPLETED
            drawPath(
                path = path,
                color = if (completed) PathGreen else PathGray,
                style = Stroke(
                    width = strokeW,
                    pathEffect = if (completed) null else dash,
                ),
            )
        }
    }
}

private val PathGreen = Color(0xFF43A047)
private val PathGray = Color(0xFFB0BEC5)
