package com.fenletro.japanese.feature.profile

/** Asks [viewModel] for a learning plan when invoked. */
private class RequestLearningPlanAction(
    private val viewModel: ProfileViewModel
) : () -> Unit {
    /**
     * Being a () -> Unit, this object can be passed anywhere a plain click callback is expected.
     */
    override fun invoke() {
        viewModel.requestLearningPlan()
    }
}
