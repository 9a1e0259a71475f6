/*
 * Shifts its content sideways with a short keyframed shake each time shouldShake becomes true
 * while enabled is set, keeping the position in an Animatable that persists across recompositions.
 */
package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Small horizontal shake, played when [shouldShake] turns true and [enabled] is set.
 * The caller owns timing; this composable only plays the motion.
 */
@Composable
fun ShakeWrapper(
    shouldShake: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val offset = remember { Animatable(0f) }
    // Keyed only on shouldShake, so staying true does not replay the shake, and toggling enabled
    // alone does not restart it.
    LaunchedEffect(shouldShake) {
        if (!shouldShake || !enabled) return@LaunchedEffect
        // Resetting first makes each run start from rest.
        offset.snapTo(0f)
        offset.animateTo(
            targetValue = 0f,
            animationSpec = keyframes {
                // The content swings ±10, then ±6, then settles at 0 by 400 ms.
                durationMillis = 400
                10f at 50 using FastOutLinearInEasing
                -10f at 100
                10f at 150
                -10f at 200
                6f at 250
                -6f at 300
                0f at 400
            }
        )
    }
    // The offset is read inside the lambda, so each frame moves the box without recomposing the
    // content. Values are rounded to whole pixels, so 6.4 becomes 6.
    Box(modifier = modifier.offset { IntOffset(offset.value.roundToInt(), 0) }) {
        content()
    }
}
