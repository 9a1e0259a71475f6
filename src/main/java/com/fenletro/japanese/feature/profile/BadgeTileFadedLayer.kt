/*
 * Supplies a graphics-layer block that draws content at 38% opacity.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.ui.graphics.GraphicsLayerScope

internal inline val BadgeTileFadedLayer: GraphicsLayerScope.() -> Unit get() = { alpha = 0.38f }
