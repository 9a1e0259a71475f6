/*
 * Passes each option index unchanged to LessonViewModel.selectQuizOption, with no checking here.
 */
package com.fenletro.japanese.feature.learn

internal class SelectQuizOptionAction(private val viewModel: LessonViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) = viewModel.selectQuizOption(index)
}
