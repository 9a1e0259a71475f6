/*
 * Returns the speaking exercise to its starting point. It sets the state to IDLE and nulls the
 * stored score, recognized text, phoneme breakdown, feedback and error message, so the next mic
 * tap starts from a blank result.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState

// Reset flow action — clears the previous recording result.
private class ResetAction(
    private val speakState: MutableState<SpeakingState>,
    private val scoreValue: MutableState<Int?>,
    private val recognizedText: MutableState<String?>,
    private val phonemeBreakdown: MutableState<List<String>?>,
    private val detailedFeedback: MutableState<String?>,
    private val errorMsg: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        speakState.value = SpeakingState.IDLE
        scoreValue.value = null
        recognizedText.value = null
        phonemeBreakdown.value = null
        detailedFeedback.value = null
        errorMsg.value = null
    }
}
