/*
 * Queues answer-feedback audio as suspend blocks on one unlimited channel and plays them one at a
 * time from a single consumer coroutine on the main dispatcher. The answer methods only build a
 * block and pass it to enqueue. Each block plays a sound, a voice reaction and optionally a
 * Japanese word, separated by fixed delays, so the next block cannot start until the previous
 * block's delays have elapsed.
 */
package com.fenletro.japanese.core.ui.audio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * Serializes playback of game feedback audio (sound → voice reaction → Japanese pronunciation)
 * so effects never overlap or arrive out of order during quiz answers.
 */
object AudioSequencer {

    /**
     * SupervisorJob keeps the scope running when one child coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val channel = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (block in channel) {
                // runCatching keeps a failing block from ending the loop, so later feedback still
                // plays.
                runCatching { block() }
            }
        }
    }

    private fun enqueue(block: suspend () -> Unit) {
        scope.launch { channel.send(block) }
    }

    fun onCorrectAnswer(
        trackId: String,
        japaneseWord: String,
        soundOn: Boolean,
        voiceOn: Boolean,
        speakJapanese: Boolean = true,
    ) {
        enqueue {
            if (soundOn) {
                SoundManager.play(SoundManager.Sound.CORRECT_DING)
            }
            delay(200)
            VoiceReactionManager.speakCorrect(trackId, voiceOn)
            delay(400)
            if (speakJapanese) {
                VoiceReactionManager.speakJapanese(japaneseWord, 1.0f, true)
                // This trailing delay holds the queue, so the next answer's audio waits for the
                // word to finish.
                delay(600)
            }
        }
    }

    fun onWrongAnswer(
        trackId: String,
        correctJapanese: String,
        soundOn: Boolean,
        voiceOn: Boolean,
        speakCorrectWord: Boolean = true,
    ) {
        enqueue {
            if (soundOn) {
                SoundManager.play(SoundManager.Sound.WRONG_BUZZ)
            }
            delay(180)
            VoiceReactionManager.speakWrong(trackId, voiceOn)
            delay(450)
            if (speakCorrectWord) {
                VoiceReactionManager.speakJapanese(correctJapanese, 0.85f, true)
                delay(700)
            }
        }
    }
}
