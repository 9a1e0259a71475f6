/*
 * Draws the lesson path inside a BoxWithConstraints: first a canvas sized from the box width with
 * a 140dp row step, then one clickable node per lesson, then two badges. Each node's vertical
 * place comes from its list position and its horizontal place from nodeOffsetX, so the canvas
 * spacing and node offsets must keep the same 140dp step. Clicking a locked node launches a
 * snackbar in the given scope, and any other node passes its lesson id to onLessonClick.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LearningPathContent(
    private val density: Density,
    private val nodes: List<LessonPathNode>,
    private val openAlphabetGame: () -> Unit,
    private val scope: CoroutineScope,
    private val onLessonClick: (String) -> Unit,
    private val snackbarHostState: SnackbarHostState,
) {
    @Composable
    operator fun invoke(
        boxScope: BoxWithConstraintsScope
    ) {
        // The width is read from the box constraints on each composition, so the canvas follows
        // the space it is given.
        val xPxMax = with(density) { boxScope.maxWidth.toPx() }
        val yStep = with(density) { 140.dp.toPx() }
        com.fenletro.japanese.feature.home.LessonPathCanvas(
            nodes = nodes,
            widthPx = xPxMax,
            nodeSpacingPx = yStep,
            density = density,
            modifier = Modifier.fillMaxSize(),
        )
        // The counter gives each node its list position, so node 0 sits at y = 70 - 40 = 30dp and
        // node 2 at 70 + 280 - 40 = 310dp.
        var indexInIterable = 0
        for (node in nodes) {
            val nodeIndex = indexInIterable++
            com.fenletro.japanese.feature.home.PathNodeComposable(
                node = node,
                onClick = {
                    // Locked lessons only show a hint instead of opening
                    when (node.state) {
                        NodeState.LOCKED -> scope.launch {
                            snackbarHostState.showSnackbar("Complete previous lesson to unlock")
                        }
                        else -> onLessonClick.invoke(node.lessonId)
                    }
                },
                modifier = with(boxScope) { Modifier.align(Alignment.TopStart) }
                    .offset(
                        x = com.fenletro.japanese.feature.home.nodeOffsetX(
                            node.xPosition,
                            boxScope.maxWidth
                        ) - 40.dp,
                        y = 70.dp + nodeIndex.times(other = 140).dp - 40.dp
                    )
            )
        }
        // The badge is pinned to the top-right corner, 12dp in, at y = 70 + 140 - 20 = 190dp.
        com.fenletro.japanese.feature.home.AlphabetGameBadge(
            modifier = with(boxScope) { Modifier.align(Alignment.TopEnd) }
                .offset(
                    x = (-12).dp,
                    y = 70.dp + 140.dp - 20.dp
                ),
            onClick = openAlphabetGame
        )
        // The badge is placed at y = 70 + 420 = 490dp, which is the row for index 3 without the
        // 40dp shift, and its click only shows a snackbar.
        com.fenletro.japanese.feature.home.NewContentBadge(
            modifier = with(boxScope) { Modifier.align(Alignment.TopStart) }
                .offset(x = 12.dp, y = 70.dp + 3.times(other = 140).dp),
            onClick = { scope.launch { snackbarHostState.showSnackbar("Coming soon") } }
        )
    }
}
