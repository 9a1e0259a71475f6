/*
 * Draws the track that links the kana path nodes. Decorations are drawn first, then one quadratic
 * curve for each pair of adjacent characters. Each endpoint takes its y from globalIndexToCenterY
 * and its x from KanaPathNodeLayout.nodeX. isCompleted, checked against practiced, picks a solid
 * green or a dashed gray stroke for each segment.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar
import kotlin.math.sin

/**
 * Implements (DrawScope) -> Unit so an instance can be passed straight in as a draw callback. Its
 * inputs are fixed when it is built, so a change to chars or practiced needs a new instance.
 */
internal class KanaPathDrawLambda(
    private val chars: List<AlphabetPathChar>,
    private val labelBlockPx: Float,
    private val nodeStepPx: Float,
    private val centerX: Float,
    private val amp: Float,
    private val practiced: Set<String>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Decorations come before the segments, so the segments are painted over them.
        scope.drawKanaPathDecorations(scope.size.width, scope.size.height)
        // One curved segment between each pair of neighbouring nodes.
        for (
            i in 0 until
                chars.lastIndex
        ) {
            // The range stops before lastIndex so that i + 1 stays in bounds. With fewer than two
            // chars the loop is empty and only decorations are drawn.
            val ya =
                globalIndexToCenterY(
                    labelBlockPx,
                    nodeStepPx,
                    i,
                )
            val yb =
                globalIndexToCenterY(
                    labelBlockPx,
                    nodeStepPx,
                    i + 1,
                )
            val a =
                Offset(
                    KanaPathNodeLayout.nodeX(
                        centerX,
                        amp,
                        i,
                    ),
                    ya,
                )
            val b =
                Offset(
                    KanaPathNodeLayout.nodeX(
                        centerX,
                        amp,
                        i + 1,
                    ),
                    yb,
                )
            // The segment's style depends on index i, the node where the segment starts.
            val done =
                isCompleted(
                    practiced,
                    chars,
                    i,
                )
            // The control point's x offset is sin(i * 1.1) * 36 in raw pixels, not dp. That is 0
            // for i = 0, about 32 for i = 1 (sin 1.1 ≈ 0.891) and about 29 for i = 2 (sin 2.2 ≈
            // 0.808), and it always stays between -36 and 36.
            val path =
                Path().apply {
                    moveTo(
                        a.x,
                        a.y,
                    )
                    // Control point sways sideways per segment so the path winds.
                    quadraticBezierTo(
                        (a.x + b.x) / 2f + sin(i * 1.1).toFloat() * 36f,
                        (a.y + b.y) / 2f,
                        b.x,
                        b.y,
                    )
                }
            val col = if (done) PathCompletedGreen else PathTrackGray
            // Width and dash lengths are converted from dp on every draw, so they follow screen
            // density. Unfinished segments get 10 dp dashes with 8 dp gaps, starting at phase 0.
            val stroke =
                Stroke(
                    width = with(scope) { 4.dp.toPx() },
                    cap = StrokeCap.Round,
                    pathEffect =
                        if (done) {
                            // With no path effect, completed segments draw as a solid line.
                            null
                        } else {
                            PathEffect.dashPathEffect(
                                floatArrayOf(
                                    with(scope) { 10.dp.toPx() },
                                    with(scope) { 8.dp.toPx() },
                                ),
                                0f,
                            )
                        },
                )
            scope.drawPath(
                path =
                    path,
                color = col,
                style = stroke,
            )
        }
    }
}
