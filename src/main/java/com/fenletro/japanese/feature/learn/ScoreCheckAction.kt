package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState

// Reports the score; 80 or more counts as passed.
private class ScoreCheckAction(
    private val onComplete: (Boolean, Int) -> Unit,
    private val scoreValue: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // Call only after a score is set, or this throws. 80 passes, 79 fails.
        val passed = scoreValue.value!! >= 80
        onComplete(passed, scoreValue.value!!)
    }
}
