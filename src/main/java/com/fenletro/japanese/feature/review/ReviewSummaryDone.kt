package com.fenletro.japanese.feature.review

internal class ReviewSummaryDone(
    private val viewModel: ReviewViewModel,
    private val onFinish: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Resets first, so onFinish runs after the summary state is cleared.
        viewModel.resetAfterSummary()
        // The reset's refresh runs in a coroutine, so the session is also cleared here at once.
        viewModel.exitSession()
        onFinish()
    }
}
