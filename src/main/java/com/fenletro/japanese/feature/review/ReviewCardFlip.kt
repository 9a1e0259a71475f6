/*
 * Turns a graphics layer 180 degrees about its vertical axis, showing its content mirrored.
 */
package com.fenletro.japanese.feature.review

internal object ReviewCardFlip : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        graphicsLayer.rotationY = 180f
    }
}
