/*
 * Hands each LessonDisplaySettings value unchanged to LessonViewModel.updateLessonDisplay and
 * returns nothing.
 */
package com.fenletro.japanese.feature.learn

internal class UpdateLessonDisplayAction(private val viewModel: LessonViewModel) : (LessonDisplaySettings) -> Unit {
    override fun invoke(s: LessonDisplaySettings) {
        viewModel.updateLessonDisplay(s)
    }
}
