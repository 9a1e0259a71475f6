/*
 * Wraps LessonViewModel.confirmQuizAnswer as a no-argument function object for callers.
 */
package com.fenletro.japanese.feature.learn

internal class ConfirmQuizAnswerAction(private val viewModel: LessonViewModel) : () -> Unit {
    override fun invoke() = viewModel.confirmQuizAnswer()
}
