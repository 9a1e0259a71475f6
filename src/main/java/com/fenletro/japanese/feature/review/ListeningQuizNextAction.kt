/*
 * Moves the listening quiz to its next question, or on the last one opens the summary by setting
 * showSummary instead of reporting a score.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ListeningQuizNextAction(
    private val qIndex: MutableIntState,
    private val questions: State<List<ListeningQuizQuestion>>,
    private val showSummary: MutableState<Boolean>,
    private val selected: MutableState<String?>,
    private val showNext: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This mirrors the label's test. The index is never pushed past the last question, because
        // reaching it only sets the summary flag.
        if (qIndex.intValue + 1 >= questions.value.size) showSummary.value = true
        else {
            qIndex.intValue++
            selected.value = null
            // Resetting the choice and hiding the button prepare the new question.
            showNext.value = false
        }
    }
}
