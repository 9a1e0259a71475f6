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

/** The learning plan card's click: requests a plan (or a new one) from [viewModel]. */
internal fun learningPlanCardAction(viewModel: ProfileViewModel): () -> Unit = RequestLearningPlanAction(viewModel)
