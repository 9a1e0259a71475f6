package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * 정답 축하 오버레이. 체크 버스트 + 짧은 컨페티.
 * [enabled] 가 false(reduce motion)면 컨페티와 [onComplete] 호출을 생략한다.
 */
@Composable
fun CorrectCelebration(
    visible: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onComplete: () -> Unit = {},
) {
    // While hidden nothing is composed, so the effect below leaves composition and a pending delay
    // is cancelled without calling onComplete.
    if (!visible) return

    // Keyed on enabled too, so toggling it restarts the 820 ms wait. When disabled, onComplete is
    // never called and the caller must dismiss the overlay.
    LaunchedEffect(visible, enabled) {
        if (visible && enabled) {
            delay(820)
            onComplete()
        }
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (enabled) {
            ConfettiBurst(visible = true, modifier = Modifier.fillMaxSize())
        }
        AnimatedVisibility(
            visible = true,
            enter = scaleIn(
                animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessLow),
            ),
        ) {
            Box(
                modifier = Modifier.size(132.dp),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(132.dp)
                        .clip(CircleShape)
                        .background(SignalCorrectBg),
                )
                // A 72 dp disc centred on the 132 dp halo leaves a 30 dp ring on each side.
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape)
                        .background(SignalCorrect),
                    contentAlignment = Alignment.Center,
                ) {
                    // Progress 1f draws the check complete, with no stroke animation.
                    CheckMark(drawProgress = 1f, color = Color.White, strokeWidth = 7f)
                }
            }
        }
    }
}
