/*
 * Wraps Android's callback-based `SpeechRecognizer` in a suspend function that listens for one
 * Japanese phrase and resumes with a `SpeechResult`. The function creates a fresh recognizer on
 * every call and destroys it on the first result, on an error, or on cancellation.
 * `SpeechRecognizerHelper` turns each call into a cold flow that emits `Listening` before the
 * recognition result. A small extension lets the TTS controller speak a `Word` by its `target`
 * text.
 */
package com.fenletro.japanese.feature.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.fenletro.japanese.core.domain.model.Word
import com.fenletro.japanese.core.ui.audio.JapaneseTtsController
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

enum class SpeakingState { IDLE, LISTENING, PROCESSING, RESULT }

/** Not sealed: the speaking screens each handle only the results they expect. */
abstract class SpeechResult {
    data class Success(val text: String) : SpeechResult()
    object NoMatch : SpeechResult()
    data class Error(val message: String) : SpeechResult()
    object Listening : SpeechResult()
}

/**
 * One Japanese utterance through Android's SpeechRecognizer; call on the main thread. Nothing heard
 * gives NoMatch, any other failure an Error with its code.
 */
suspend fun startVoiceRecognition(context: Context): SpeechResult = suspendCancellableCoroutine { cont ->
    val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
    // Every outcome goes through `finish`, so the recognizer is always released. The `isActive`
    // check prevents a resume after cancellation, and it also prevents a second resume if another
    // callback arrives later.
    fun finish(result: SpeechResult) {
        recognizer.destroy()
        if (cont.isActive) cont.resume(result)
    }
    recognizer.setRecognitionListener(object : RecognitionListener {
        override fun onResults(results: Bundle?) {
            // Only the first candidate is used. A missing bundle, an empty list or a blank string
            // all become `NoMatch`.
            val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
            finish(if (text.isNullOrBlank()) SpeechResult.NoMatch else SpeechResult.Success(text))
        }
        // Hearing nothing usable (no match or speech timeout) counts as `NoMatch`. Any other error
        // code becomes an `Error` whose message carries the raw number.
        override fun onError(error: Int) {
            finish(
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) SpeechResult.NoMatch
                else SpeechResult.Error("Speech recognition failed ($error). Try again.")
            )
        }
        override fun onReadyForSpeech(params: Bundle?) = Unit
        override fun onBeginningOfSpeech() = Unit
        override fun onRmsChanged(rmsdB: Float) = Unit
        override fun onBufferReceived(buffer: ByteArray?) = Unit
        override fun onEndOfSpeech() = Unit
        override fun onPartialResults(partialResults: Bundle?) = Unit
        override fun onEvent(eventType: Int, params: Bundle?) = Unit
    })
    // Covers the case where the coroutine is cancelled before any callback arrives. This path does
    // not call `finish`, so nothing is resumed.
    cont.invokeOnCancellation { recognizer.destroy() }
    // Listening starts only after the listener and the cancellation handler are in place. The
    // free-form model is used, with the language fixed to `ja-JP`.
    recognizer.startListening(
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP")
    )
}

/** Flow form of [startVoiceRecognition]: Listening, then the result. */
class SpeechRecognizerHelper(private val context: Context) {
    /**
     * The flow is cold, so each collection starts a new recognition. `Listening` is emitted before
     * the suspension, which lets the UI show the listening state at once.
     */
    fun startListening(): Flow<SpeechResult> = flow {
        emit(SpeechResult.Listening)
        emit(startVoiceRecognition(context))
    }
}

fun JapaneseTtsController.speakWord(word: Word) = speak(word.target)
