/*
 * Stores the chosen daily goal in the view model first, and only then advances one step.
 */
package com.fenletro.japanese.feature.onboarding

internal class DailyGoalChosenAction(private val viewModel: OnboardingViewModel) : (Int) -> Unit {
    override fun invoke(goal: Int) {
        viewModel.setDailyGoal(goal)
        viewModel.nextStep()
    }

}
