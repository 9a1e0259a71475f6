package com.fenletro.japanese.feature.review

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Turns the content around once the card has rotated past 90°. */
internal class FlashcardSprintGraphicsLayer(
    private val rotation: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val r = rotation.value
        // Adding 180° past the halfway point undoes the mirroring a back-facing layer would
        // otherwise show.
        graphicsLayer.rotationY = if (r > 90f) 180f else 0f
    }
}
