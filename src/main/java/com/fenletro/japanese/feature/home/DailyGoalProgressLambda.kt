/*
 * Wraps an animated State so each call reads its current float value.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.State

internal class DailyGoalProgressLambda(
    private val animProgress: State<Float>,
) : () -> Float {
    override fun invoke(): Float = animProgress.value
}
