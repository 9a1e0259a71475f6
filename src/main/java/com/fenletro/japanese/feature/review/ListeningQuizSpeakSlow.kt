/*
 * Replays the question's Japanese text at rate 0.45f, under half the 1f rate that
 * ListeningQuizSpeakNormal uses.
 */
package com.fenletro.japanese.feature.review

import com.fenletro.japanese.core.ui.audio.JapaneseTtsController

internal class ListeningQuizSpeakSlow(
    private val q: ListeningQuizQuestion,
    private val jpTts: JapaneseTtsController,
) : () -> Unit {
    override fun invoke() {
        listeningQuizSpeakJapanese(jpTts, q.japanese, rate = 0.45f)
    }
}
