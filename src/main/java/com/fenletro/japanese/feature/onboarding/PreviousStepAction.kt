/*
 * Click callback that moves the onboarding view model back by one step.
 */
package com.fenletro.japanese.feature.onboarding

internal class PreviousStepAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.previousStep()
    }

}
