/*
 * Callable that ReviewScreen runs after the toast when a chosen mode yields no cards, returning to
 * the hub with no ratings kept.
 */
package com.fenletro.japanese.feature.review

internal class ReviewEmptyModeExit(
    private val viewModel: ReviewViewModel,
    private val results: androidx.compose.runtime.MutableState<List<Pair<String, Int>>>
) : () -> Unit {
    override fun invoke() {
        // Ends the session, then discards the ratings gathered so far.
        viewModel.exitSession()
        results.value = emptyList()
    }
}
