/*
 * Adapts an animated `State<Float>` to the function type that a progress indicator accepts.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.runtime.State

internal class AnimatedProgressReader(private val animPct: State<Float>) : () -> Float {
    /**
     * Reads the State on every call, returning its current value rather than a snapshot.
     */
    override fun invoke(): Float = animPct.value
}
