/*
 * Shows a correct-answer cue in two forms. The simple overload fades a text check glyph in and
 * out. The full overlay stacks confetti behind a tinted circle badge with a drawn check, then
 * calls onComplete after a delay when motion is enabled. The caller owns visibility; while it is
 * false, nothing is composed and no callback is pending.
 */
package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.ui.theme.SuccessGreen
import kotlinx.coroutines.delay

/** A brief check-mark pop for a correct answer. */
@Composable
fun CorrectCelebration(visible: Boolean, modifier: Modifier = Modifier) {
    AnimatedVisibility(visible = visible, modifier = modifier) {
        // Uses a 72 sp glyph in the theme's primary colour inside an 88 dp box.
        Text("\u2713", modifier = Modifier.size(88.dp), fontSize = 72.sp, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }
}

/**
 * Overlay celebrating a correct answer: a check burst and a short confetti.
 * When [enabled] is false (reduce motion), the confetti and the [onComplete] call are skipped.
 */
@Composable
fun CorrectCelebration(
    visible: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onComplete: () -> Unit = {},
) {
    // Returning early removes the whole overlay, including the effect below, so a pending
    // onComplete is cancelled if the overlay is hidden within 820 ms.
    if (!visible) return

    // Keyed on enabled as well, so switching reduce-motion while the overlay is shown cancels or
    // restarts the timer; visible is always true past the guard above.
    LaunchedEffect(visible, enabled) {
        if (visible && enabled) {
            // 820 ms is shorter than the 950 ms confetti tween, so onComplete fires while the last
            // confetti is still fading.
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
                // The 132 dp disc at 20% green is drawn first, then the solid 72 dp disc is
                // layered on top of it.
                Box(
                    modifier = Modifier
                        .size(132.dp)
                        .clip(CircleShape)
                        .background(SignalCorrectBg),
                )
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape)
                        .background(SignalCorrect),
                    contentAlignment = Alignment.Center,
                ) {
                    // Progress 1 draws the full stroke; the width is in pixels, not dp.
                    CheckMark(drawProgress = 1f, color = Color.White, strokeWidth = 7f)
                }
            }
        }
    }
}

/**
 * Both signal colours come from the theme's green, and the background is that green at 20% alpha.
 */
private val SignalCorrect = SuccessGreen
private val SignalCorrectBg = SuccessGreen.copy(alpha = 0.2f)

/** A check path drawn up to [drawProgress] (0..1) of its length. */
@Composable
private fun CheckMark(drawProgress: Float, color: Color, strokeWidth: Float) {
    Canvas(Modifier.size(40.dp)) {
        val check = Path().apply {
            // The three vertices are fractions of the 40 dp canvas; on a 100 px canvas they fall
            // at (18,52), (42,74) and (82,28).
            moveTo(size.width * 0.18f, size.height * 0.52f)
            lineTo(size.width * 0.42f, size.height * 0.74f)
            lineTo(size.width * 0.82f, size.height * 0.28f)
        }
        val measure = PathMeasure().apply { setPath(check, false) }
        // Copies the path from its start up to the clamped fraction of its length, so 0.5 draws
        // half the check, and values outside 0..1 draw nothing or the full check.
        val drawn = Path().also { measure.getSegment(0f, measure.length * drawProgress.coerceIn(0f, 1f), it, true) }
        drawPath(drawn, color, style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}
