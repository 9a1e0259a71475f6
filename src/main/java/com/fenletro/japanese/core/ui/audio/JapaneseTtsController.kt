/*
 * Wraps a text-to-speech engine fetched through engineRef on each call and exposes ready, speaking
 * and error flags as Compose state. Both speak paths return silently while the engine is null or
 * readyState is false.
 */
package com.fenletro.japanese.core.ui.audio

import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.util.UUID
import kotlin.ranges.coerceIn

class JapaneseTtsController(private val engineRef: () -> TextToSpeech?) {

    internal var readyState: MutableState<Boolean> = mutableStateOf(false)
    internal var speakingState: MutableState<Boolean> = mutableStateOf(false)
    internal var errorState: MutableState<String?> = mutableStateOf(null)

    val isReady: State<Boolean> get() = readyState
    val isSpeaking: State<Boolean> get() = speakingState
    val error: State<String?> get() = errorState

    fun speak(text: String) {
        if (text.isBlank()) return
        val tts = engineRef() ?: return
        if (!readyState.value) return
        val params = Bundle().apply {
            putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1f)
            putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC)
        }
        // QUEUE_FLUSH drops any utterance still queued, and each request gets a fresh UUID as its
        // utterance id; only an ERROR result is reported, through errorState.
        val result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, UUID.randomUUID().toString())
        if (result == TextToSpeech.ERROR) {
            errorState.value = "Could not play audio. Check volume and text-to-speech settings."
        }
    }

    fun speakAtRate(text: String, rate: Float) {
        val tts = engineRef() ?: return
        if (!readyState.value) return
        // The rate is clamped to 0.3–2, so 2.5 becomes 2, and it stays set on the engine for later
        // speak calls.
        runCatching { tts.setSpeechRate(rate.coerceIn(0.3f, 2f)) }
        speak(text)
    }

    fun stop() {
        engineRef()?.stop()
    }
}
