/*
 * Ends a stroke by appending the in-progress points as one new entry in the finished strokes, with
 * a haptic tick. It then clears the in-progress stroke and any earlier validation result and hint.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

private class StrokeCommitAction(
    private val haptic: HapticFeedback,
    private val currentStroke: MutableState<List<Offset>>,
    private val strokes: MutableState<List<List<Offset>>>,
    private val isValid: MutableState<Boolean?>,
    private val validationHint: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A stroke with no points (no drag samples) adds nothing and gives no haptic.
        if (currentStroke.value.isNotEmpty()) {
            strokes.value = strokes.value + listOf(currentStroke.value)
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        currentStroke.value = emptyList()
        isValid.value = null
        validationHint.value = null
    }
}
