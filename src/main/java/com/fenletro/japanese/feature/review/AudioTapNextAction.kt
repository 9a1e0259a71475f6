/*
 * Moves the audio-tap quiz to its next question, or ends it by passing the current score to
 * onFinish. It uses the same index and list as the button label.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AudioTapNextAction(
    private val questions: List<WordPair>,
    private val onFinish: (Int) -> Unit,
    private val qIndex: MutableIntState,
    private val score: MutableIntState,
    private val selected: MutableState<String?>,
    private val showNext: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This is the same test AudioTapButtonLabel uses, so with the same list and index the
        // label reads FINISH when this call finishes.
        if (qIndex.intValue + 1 >= questions.size) {
            onFinish(score.intValue)
        } else {
            qIndex.intValue++
            selected.value = null
            // Clearing the choice and hiding the button reset the new question. On finish neither
            // state is touched.
            showNext.value = false
        }
    }
}
