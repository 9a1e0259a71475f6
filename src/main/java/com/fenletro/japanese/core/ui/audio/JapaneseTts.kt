/*
 * Creates a Japanese text-to-speech engine that lives as long as the calling composable, and
 * reports its status through a remembered controller. The engine is built in a DisposableEffect
 * keyed on the application context. Its init callback is posted to the main looper, where it sets
 * audio attributes, picks a Japanese locale through trySetJapanese, and writes the controller's
 * ready, error and speaking state. The controller reaches the engine only through a lambda over
 * engineRef, so it sees null before creation and after disposal. A second effect reapplies the
 * speech rate whenever the slow flag or the engine changes.
 */
package com.fenletro.japanese.core.ui.audio

import android.media.AudioAttributes
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.util.Locale

// Tries each Japanese locale in turn; returns the result of the last attempt.
private fun trySetJapanese(tts: TextToSpeech): Int {
    val ja = Locale.forLanguageTag("ja-JP")
    var result = TextToSpeech.LANG_NOT_SUPPORTED
    // Tries ja_JP first, then bare ja, then the ja-JP tag, and returns at once on the first result
    // isJapaneseLocaleOk accepts. For example, if JAPAN gives LANG_MISSING_DATA and JAPANESE gives
    // LANG_AVAILABLE, the result is LANG_AVAILABLE. If every locale fails, the third locale's code
    // is returned.
    listOf(Locale.JAPAN, Locale.JAPANESE, ja).forEach { locale ->
        result = try {
            tts.setLanguage(locale)
        } catch (_: Throwable) {
            null
        } ?: TextToSpeech.LANG_NOT_SUPPORTED
        if (isJapaneseLocaleOk(result)) return result
    }
    return result
}

@Composable
fun rememberJapaneseTts(slow: Boolean = false): JapaneseTtsController {
    val context = LocalContext.current
    val appContext = context.applicationContext
    val engineRef = remember { mutableStateOf<TextToSpeech?>(null) }
    val controller = remember {
        JapaneseTtsController(engineRef = { engineRef.value })
    }
    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    DisposableEffect(appContext) {
        var tts: TextToSpeech? = null
        tts = TextToSpeech(appContext) { status ->
            mainHandler.post {
                // Returns without touching any state if neither the shared reference nor the local
                // engine is set.
                val engine = engineRef.value ?: tts ?: return@post
                if (status != TextToSpeech.SUCCESS) {
                    controller.errorState.value =
                        "Text-to-speech engine unavailable on this device."
                    controller.readyState.value = false
                    return@post
                }

                try {
                    engine.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build(),
                    )
                } catch (_: Throwable) {
                    // Non-fatal; default attributes still playable.
                }

                // Ready becomes true only when some Japanese locale is accepted; otherwise the
                // error text tells the user how to install a voice.
                val langResult = trySetJapanese(engine)
                if (isJapaneseLocaleOk(langResult)) {
                    controller.errorState.value = null
                    controller.readyState.value = true
                } else {
                    controller.errorState.value =
                        "Japanese voice is not installed. Open Settings → System → Languages → " +
                            "Text-to-speech output, then install or enable a Japanese voice."
                    controller.readyState.value = false
                }

                // Speaking turns true on start and back to false on done or on either error
                // overload.
                engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        controller.speakingState.value = true
                    }

                    override fun onDone(utteranceId: String?) {
                        controller.speakingState.value = false
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String?) {
                        controller.speakingState.value = false
                    }

                    override fun onError(utteranceId: String?, errorCode: Int) {
                        controller.speakingState.value = false
                    }
                })
            }
        }
        // Assigned right after construction, so the controller can reach the engine before init
        // finishes, while ready stays false until the callback runs.
        engineRef.value = tts

        onDispose {
            // Drops a still-pending init post so it cannot configure an engine that is being shut
            // down.
            mainHandler.removeCallbacksAndMessages(null)
            tts?.let { eng ->
                try { eng.stop() } catch (_: Throwable) {}
                try { eng.shutdown() } catch (_: Throwable) {}
            }
            engineRef.value = null
            controller.readyState.value = false
            controller.speakingState.value = false
        }
    }

    // Apply slow-speaker preference after the engine initializes.
    DisposableEffect(slow, engineRef.value) {
        try {
            // The effect is also keyed on engineRef.value, so this rate is reapplied once the
            // engine exists; 0.55f is the slow rate and 1.0f the normal one.
            engineRef.value?.setSpeechRate(if (slow) 0.55f else 1.0f)
        } catch (_: Throwable) {}
        onDispose { }
    }

    return controller
}

/**
 * Accepts the three available codes; LANG_MISSING_DATA and LANG_NOT_SUPPORTED both fail.
 */
private fun isJapaneseLocaleOk(result: Int): Boolean =
    result == TextToSpeech.LANG_AVAILABLE ||
        result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
        result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
