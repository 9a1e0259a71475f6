/*
 * Forwards each invocation to LessonViewModel.nextStep as a no-argument function object.
 */
package com.fenletro.japanese.feature.learn

internal class NextStepAction(private val viewModel: LessonViewModel) : () -> Unit {
    override fun invoke() = viewModel.nextStep()
}
