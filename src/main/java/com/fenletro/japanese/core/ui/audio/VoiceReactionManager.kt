package com.fenletro.japanese.core.ui.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * English answer reactions via [speakCorrect] / [speakWrong], and Japanese pronunciation via
 * [speakJapanese].
 *
 * **Audio output:** two dedicated [TextToSpeech] instances, one for English and one for Japanese.
 */
object VoiceReactionManager {

    /** True after [init]; false after [shutdown]. Guards against double-init. */
    private val initialized = AtomicBoolean(false)

    private var ttsEn: TextToSpeech? = null
    private var ttsJp: TextToSpeech? = null
    private var jpReady = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Creates the English and Japanese [TextToSpeech] engines. Further calls are ignored until
     * [shutdown].
     */
    fun init(context: Context) {
        // Only the first call since start or since the last shutdown creates engines. Concurrent
        // callers cannot both pass this check.
        if (!initialized.compareAndSet(false, true)) return

        // Store application context for lifetime safety
        val ctx = context.applicationContext

        // Init callbacks are handled on the main thread.
        // English TTS
        val engListener = TextToSpeech.OnInitListener { status ->
            mainHandler.post {
                // This runs later, on the main thread. If shutdown has already cleared the engine,
                // the callback does nothing.
                val eng = ttsEn ?: return@post
                // When init fails, the English engine keeps its defaults. speakCorrect and
                // speakWrong still call speak on it.
                if (status != TextToSpeech.SUCCESS) return@post
                runCatching {
                    eng.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                }
                runCatching { eng.setLanguage(Locale.US) }
            }
        }
        ttsEn = TextToSpeech(ctx, engListener)

        // Japanese TTS — second instance; engine status also decides jpReady flag.
        val jpListener = TextToSpeech.OnInitListener { status ->
            mainHandler.post {
                val jp = ttsJp ?: return@post
                // Cleared before the status check so that a failed init leaves speakJapanese
                // silent.
                jpReady = false
                if (status != TextToSpeech.SUCCESS) return@post
                runCatching {
                    jp.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                }
                // A throw or null counts as LANG_NOT_SUPPORTED. Only the three *_AVAILABLE results
                // enable Japanese. LANG_MISSING_DATA leaves it disabled.
                val r = runCatching { jp.setLanguage(Locale.JAPAN) }.getOrNull() ?: TextToSpeech.LANG_NOT_SUPPORTED
                jpReady = r == TextToSpeech.LANG_AVAILABLE ||
                    r == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                    r == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                if (!jpReady) {
                    // Second attempt using the language-tag form of the same locale. jpReady stays
                    // false if this also fails.
                    val r2 = runCatching { jp.setLanguage(Locale.forLanguageTag("ja-JP")) }.getOrNull() ?: TextToSpeech.LANG_NOT_SUPPORTED
                    jpReady = r2 == TextToSpeech.LANG_AVAILABLE ||
                        r2 == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                        r2 == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                }
            }
        }
        ttsJp = TextToSpeech(ctx, jpListener)
    }

    /** Stops engines and releases them. Call on app exit or when TTS is no longer needed. */
    fun shutdown() {
        initialized.set(false)
        jpReady = false
        // Drops any init callbacks that were posted but have not run yet, so they cannot touch the
        // engines being released here.
        mainHandler.removeCallbacksAndMessages(null)
        ttsEn?.stop()
        ttsEn?.shutdown()
        ttsEn = null
        ttsJp?.stop()
        ttsJp?.shutdown()
        ttsJp = null
    }

    private val correctReactions = mapOf(
        "basic" to listOf("Perfect!", "Excellent!", "You got it!", "That's right!", "Brilliant!"),
        "travel" to listOf("Kanpai!", "You're ready for Japan!", "The locals approve!", "Sugoi!", "Perfect traveler!"),
        "anime" to listOf("Sugoi desu ne!", "Masaka, you knew it!", "Power level rising!", "Incredible!", "The sensei nods!"),
        "business" to listOf("Acceptable.", "Correct. Noted.", "The board approves.", "Well done.", "Precisely."),
        "cuisine" to listOf("Itadakimasu!", "Chef's kiss!", "Delicious answer!", "The ramen gods smile!", "Oishi!"),
        "culture" to listOf("Wonderful!", "Beautiful!", "The spirits approve!", "Magnificent!", "Lovely!"),
    )

    private val wrongReactions = mapOf(
        "basic" to listOf("Not quite, try again!", "Hmm, so close!", "Almost! Give it another go.", "Nope, but you're learning!"),
        "travel" to listOf("The locals are confused!", "Wrong train! Try again!", "Even tourists get lost sometimes!", "Oops! Try again."),
        "anime" to listOf("Nani?! Try again!", "This is your training arc!", "The sensei weeps. Try again!", "Wrong! But your resolve is unbroken!"),
        "business" to listOf("Incorrect. The meeting continues.", "Not this time.", "The interviewer makes a note.", "Wrong, but keep going."),
        "cuisine" to listOf("Wrong order! Try again!", "Even chefs burn rice sometimes.", "Not quite! Try again!", "Oops! Try again."),
        "culture" to listOf("Not quite! The festival spirits guide you.", "Wrong, but your curiosity is perfect!", "Try again!"),
    )

    /**
     * Matches on a prefix after trimming and lowercasing. For example, " Travel_2" becomes
     * "travel". Any other id, including an empty one, becomes "basic".
     */
    private fun normTrack(trackId: String): String {
        val t = trackId.lowercase().trim()
        return when {
            t.startsWith("travel")   -> "travel"
            t.startsWith("anime")    -> "anime"
            t.startsWith("business") -> "business"
            t.startsWith("cuisine")  -> "cuisine"
            t.startsWith("culture")  -> "culture"
            else                     -> "basic"
        }
    }

    /**
     * Random correct-answer reaction for [trackId], spoken on [ttsEn] (EN engine).
     * Set [enabled] false to silence.
     */
    fun speakCorrect(trackId: String, enabled: Boolean = true) {
        if (!enabled) return
        // normTrack only returns keys present in the map, so the "basic" fallback and its !! are
        // never reached.
        val msg = (correctReactions[normTrack(trackId)] ?: correctReactions["basic"]!!).random()
        // QUEUE_FLUSH cuts off any reaction still playing. If init has not run, the engine is null
        // and nothing is spoken.
        ttsEn?.speak(msg, TextToSpeech.QUEUE_FLUSH, null, "en_ok_${System.currentTimeMillis()}")
    }

    /**
     * Random wrong-answer reaction for [trackId], spoken on [ttsEn] (EN engine).
     * Unknown track ids fall back to "basic".
     */
    fun speakWrong(trackId: String, enabled: Boolean = true) {
        if (!enabled) return
        val msg = (wrongReactions[normTrack(trackId)] ?: wrongReactions["basic"]!!).random()
        ttsEn?.speak(msg, TextToSpeech.QUEUE_FLUSH, null, "en_bad_${System.currentTimeMillis()}")
    }

    /**
     * Pronounce a Japanese word/phrase.
     *
     * @param text  Japanese string (hiragana / katakana / kanji)
     * @param speed Playback rate multiplier (0.5 = half speed, 1.0 = normal, 0.25–2.0)
     * @param enabled false → skip TTS
     *
     * Uses [TextToSpeech.QUEUE_FLUSH], interrupting prior output.
     * Requires the device to have a Japanese TTS voice installed.
     */
    fun speakJapanese(text: String, speed: Float = 1.0f, enabled: Boolean = true) {
        if (!enabled || text.isBlank()) return
        // Calls made before the Japanese init callback succeeds are dropped, not queued.
        if (!jpReady) return
        val eng = ttsJp ?: return
        // The rate persists on the engine, so it is set on every call. For example, 3.0 becomes
        // 2.0 and 0.1 becomes 0.25.
        eng.setSpeechRate(speed.coerceIn(0.25f, 2.0f))
        // Asks for the music stream for this utterance, alongside the media usage set at init.
        val jpParams = Bundle().apply { putInt("streamType", AudioManager.STREAM_MUSIC) }
        eng.speak(text, TextToSpeech.QUEUE_FLUSH, jpParams, "jp_${System.currentTimeMillis()}")
    }
}
