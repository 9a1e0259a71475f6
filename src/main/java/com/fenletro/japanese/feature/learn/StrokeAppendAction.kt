/*
 * Pointer-drag callback that grows the in-progress stroke by appending each change's position; the
 * drag delta is ignored, so only absolute positions are recorded.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

private class StrokeAppendAction(
    private val currentStroke: MutableState<List<Offset>>
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, @Suppress("UNUSED_PARAMETER") dragAmount: Offset) {
        currentStroke.value = currentStroke.value + change.position
    }
}
