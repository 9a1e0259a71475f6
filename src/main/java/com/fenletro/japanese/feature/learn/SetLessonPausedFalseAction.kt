/*
 * Always calls LessonViewModel.setLessonPaused with false; it never passes true.
 */
package com.fenletro.japanese.feature.learn

internal class SetLessonPausedFalseAction(private val viewModel: LessonViewModel) : () -> Unit {
    override fun invoke() = viewModel.setLessonPaused(false)
}
