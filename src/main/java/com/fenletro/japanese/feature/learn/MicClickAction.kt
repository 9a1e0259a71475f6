/*
 * Handles a tap on the microphone. Without audio permission it asks for RECORD_AUDIO and stops,
 * and without recognition support it only sets an error message. Otherwise it plays the start
 * sound, switches to LISTENING and collects the speech result flow in the given coroutine scope.
 * Every output goes into the Compose MutableState holders passed in, so the screen reading them
 * moves from LISTENING to RESULT, or back to IDLE with a message. hasPermission is only read here,
 * and nothing in this class sets it.
 */
package com.fenletro.japanese.feature.learn

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.core.ui.audio.SoundManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Mic click action — either requests permission or starts speech recognition.
private class MicClickAction(
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val recognitionAvailable: Boolean,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val hasPermission: MutableState<Boolean>,
    private val errorMsg: MutableState<String?>,
    private val speakState: MutableState<SpeakingState>,
    private val scorer: PronunciationScorer,
    private val step: LessonStep.SpeakingStep,
    private val recognizedText: MutableState<String?>,
    private val scoreValue: MutableState<Int?>,
    private val scoreLabel: MutableState<String?>,
    private val phonemeBreakdown: MutableState<List<String>?>,
    private val detailedFeedback: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Permission is checked before availability, so a user without permission is asked for it
        // even on a device that lacks recognition, and this tap ends without listening.
        if (!hasPermission.value) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        if (!recognitionAvailable) {
            errorMsg.value = "Speech recognition isn't available on this device."
            return
        }
        SoundManager.play(SoundManager.Sound.MIC_START)
        speakState.value = SpeakingState.LISTENING
        // Clears the message from an earlier failed attempt before new results arrive.
        errorMsg.value = null
        val helper = SpeechRecognizerHelper(context)
        coroutineScope.launch {
            // collectLatest would cancel handling of a result when a newer one arrives, but these
            // branches never suspend, so each result is handled in full.
            helper.startListening().collectLatest { result ->
                when (result) {
                    is SpeechResult.Listening -> {
                        speakState.value = SpeakingState.LISTENING
                    }
                    is SpeechResult.Success -> {
                        SoundManager.play(SoundManager.Sound.MIC_STOP)
                        speakState.value = SpeakingState.PROCESSING
                        recognizedText.value = result.text
                        // The scored text is compared against the step's target word, and all four
                        // result fields are stored before RESULT is set, so the result view finds
                        // them filled.
                        val score = scorer.score(result.text, step.word.target)
                        scoreValue.value = score.score
                        scoreLabel.value = score.label
                        phonemeBreakdown.value = score.phonemeBreakdown
                        detailedFeedback.value = score.detailedFeedback
                        speakState.value = SpeakingState.RESULT
                    }
                    is SpeechResult.Error -> {
                        SoundManager.play(SoundManager.Sound.MIC_STOP)
                        // On error, the score states from an earlier attempt are left as they
                        // were, and only the message and state change.
                        errorMsg.value = result.message
                        speakState.value = SpeakingState.IDLE
                    }
                }
            }
        }
    }
}
