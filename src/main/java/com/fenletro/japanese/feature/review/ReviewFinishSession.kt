/*
 * Ends the review session by passing the given number to the view model.
 */
package com.fenletro.japanese.feature.review

internal class ReviewFinishSession(
    private val viewModel: ReviewViewModel
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        viewModel.finishSession(i)
    }
}
