/*
 * Plays short feedback beeps by mapping each Sound to a ToneGenerator tone and duration. Each play
 * call builds its own generator on the music stream and schedules its release on the main looper,
 * so init and release hold nothing.
 */
package com.fenletro.japanese.core.ui.audio

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper

object SoundManager {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        // No setup required; a ToneGenerator is created per play call
    }

    fun release() {
        // No persistent resources to release
    }

    fun play(sound: Sound, volume: Float = 1.0f, enabled: Boolean = true) {
        if (!enabled) return
        // Volume 0..1 becomes a 1..100 percentage: 0.5f gives 50, 0f gives 1 rather than silence,
        // and 1.5f is clamped to 100.
        val vol = (volume.coerceIn(0f, 1f) * 100).toInt().coerceIn(1, 100)

        // The when covers every Sound, so a new enum entry needs a branch here before the code
        // compiles.
        val (toneType, durationMs) = when (sound) {
            Sound.CORRECT_DING,
            Sound.CORRECT_CHIME,
            Sound.CORRECT_SPARKLE,
            Sound.SCORE_HIGH,
            Sound.MATCH_CONNECT,
            Sound.XP_EARN          -> ToneGenerator.TONE_PROP_ACK           to 140
            Sound.WRONG_BUZZ,
            Sound.WRONG_THUD,
            Sound.SCORE_LOW,
            Sound.MATCH_WRONG      -> ToneGenerator.TONE_PROP_NACK          to 200
            Sound.TAP_CARD         -> ToneGenerator.TONE_PROP_BEEP          to 40
            Sound.CARD_FLIP        -> ToneGenerator.TONE_CDMA_ALERT_NETWORK_LITE to 85
            Sound.COMBO_3          -> ToneGenerator.TONE_SUP_DIAL           to 140
            Sound.COMBO_5          -> ToneGenerator.TONE_CDMA_ALERT_NETWORK_LITE to 200
            Sound.COMBO_10,
            Sound.LESSON_COMPLETE,
            Sound.LEVEL_UP,
            Sound.STREAK_MILESTONE -> ToneGenerator.TONE_PROP_ACK           to 260
            Sound.MIC_START,
            Sound.MIC_STOP         -> ToneGenerator.TONE_PROP_PROMPT        to 70
        }

        val gen = ToneGenerator(AudioManager.STREAM_MUSIC, vol)
        gen.startTone(toneType, durationMs)
        // Release is delayed 50 ms past the tone length, so CORRECT_DING frees its generator after
        // 190 ms.
        mainHandler.postDelayed({
            try { gen.release() } catch (_: Throwable) {}
        }, (durationMs + 50).toLong())
    }

    enum class Sound {
        CORRECT_DING,
        CORRECT_CHIME,
        CORRECT_SPARKLE,
        WRONG_BUZZ,
        WRONG_THUD,
        TAP_CARD,
        CARD_FLIP,
        MATCH_CONNECT,
        MATCH_WRONG,
        COMBO_3,
        COMBO_5,
        COMBO_10,
        LESSON_COMPLETE,
        LEVEL_UP,
        STREAK_MILESTONE,
        XP_EARN,
        MIC_START,
        MIC_STOP,
        SCORE_HIGH,
        SCORE_LOW,
    }
}
