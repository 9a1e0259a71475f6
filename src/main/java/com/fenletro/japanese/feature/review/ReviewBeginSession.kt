/*
 * Starts a review session in the given mode, first clearing the shared results list of the
 * previous session's ratings.
 */
package com.fenletro.japanese.feature.review

internal class ReviewBeginSession(
    private val viewModel: ReviewViewModel,
    private val results: androidx.compose.runtime.MutableState<List<Pair<String, Int>>>
) : (ReviewSessionMode) -> Unit {
    override fun invoke(m: ReviewSessionMode) {
        results.value = emptyList()
        viewModel.beginSession(m)
    }
}
