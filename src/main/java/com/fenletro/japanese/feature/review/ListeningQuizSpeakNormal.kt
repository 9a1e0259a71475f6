/*
 * Speaks the question's Japanese text through listeningQuizSpeakJapanese at normal rate 1f.
 * ListeningQuizSpeakSlow makes the same call at 0.45f.
 */
package com.fenletro.japanese.feature.review

import com.fenletro.japanese.core.ui.audio.JapaneseTtsController

internal class ListeningQuizSpeakNormal(
    private val q: ListeningQuizQuestion,
    private val jpTts: JapaneseTtsController,
) : () -> Unit {
    override fun invoke() {
        listeningQuizSpeakJapanese(jpTts, q.japanese, rate = 1f)
    }
}
