/*
 * Begins a new stroke holding only the touch-down point, replacing any leftover in-progress
 * points. It also hides the pass/next control and clears the last validation result and hint, so
 * stale feedback disappears once drawing resumes.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class StrokeStartAction(
    private val currentStroke: MutableState<List<Offset>>,
    private val showPassNext: MutableState<Boolean>,
    private val isValid: MutableState<Boolean?>,
    private val validationHint: MutableState<String?>
) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        currentStroke.value = listOf(start)
        showPassNext.value = false
        isValid.value = null
        validationHint.value = null
    }
}
