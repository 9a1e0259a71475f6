/*
 * Resets the in-progress stroke to empty, discarding its points without adding them to the
 * finished strokes.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class StrokeClearAction(
    private val currentStroke: MutableState<List<Offset>>
) : () -> Unit {
    override fun invoke() {
        currentStroke.value = emptyList()
    }
}
