/*
 * Click callback that advances the onboarding view model by one step.
 */
package com.fenletro.japanese.feature.onboarding

internal class NextStepAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.nextStep()
    }

}
