/*
 * Builds a 300 ms keyframe shake for a Float. It alternates px8 and -px8 every 50 ms, then damps
 * to half and rests at 0.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.animation.core.KeyframesSpec

internal class MatchTileKeyframes(
    private val px8: Float,
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) {
        keyframes.apply {
            durationMillis = 300
            px8 at 50
            -px8 at 100
            px8 at 150
            -px8 at 200
            // Halving the last swing damps the motion, for example to 4f when px8 is 8f.
            px8 * 0.5f at 250
            0f at 300
        }
    }
}
