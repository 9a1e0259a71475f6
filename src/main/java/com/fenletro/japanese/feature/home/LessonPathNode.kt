package com.fenletro.japanese.feature.home

import androidx.compose.ui.unit.Dp

/**
 * nodeXForPosition turns xPosition into a horizontal pixel offset while drawing.
 */
data class LessonPathNode(
    val id: String,
    val title: String,
    val lessonId: String,
    val state: NodeState,
    val xPosition: PathXPosition,
)

/** Patrón centro → izquierda → centro → derecha, repetido cada cuatro lecciones. */
internal fun pathXForIndex(index: Int): PathXPosition =
    arrayOf(PathXPosition.CENTER, PathXPosition.LEFT, PathXPosition.CENTER, PathXPosition.RIGHT)[index % 4]

/**
 * Gives the node's centre x in pixels, e.g. RIGHT on a 1000px-wide screen gives 780px.
 */
internal fun nodeXForPosition(position: PathXPosition, screenWidthPx: Float): Float {
    val frac = when (position) {
        PathXPosition.LEFT -> 0.22f
        PathXPosition.CENTER -> 0.50f
        PathXPosition.RIGHT -> 0.78f
    }
    return screenWidthPx * frac
}

/** Dp twin of nodeXForPosition, so a node bubble sits on the line the canvas draws. */
internal fun nodeOffsetX(position: PathXPosition, maxWidth: Dp): Dp = maxWidth * nodeXForPosition(position, 1f)
