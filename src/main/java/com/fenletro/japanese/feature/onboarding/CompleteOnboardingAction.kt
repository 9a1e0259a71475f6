/*
 * Click callback that asks the view model to complete onboarding and passes onFinish along to it.
 */
package com.fenletro.japanese.feature.onboarding

internal class CompleteOnboardingAction(private val viewModel: OnboardingViewModel, private val onFinish: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        viewModel.completeOnboarding(onFinish)
    }

}
