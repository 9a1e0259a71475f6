/*
 * Records a card's rating, then passes it to the view model as a vocab rating.
 */
package com.fenletro.japanese.feature.review

internal class ReviewRateAndNext(
    private val card: ReviewItem,
    private val viewModel: ReviewViewModel,
    private val results: androidx.compose.runtime.MutableState<List<Pair<String, Int>>>
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        // Adds a new list, not a change in place, so the state sees a change; e.g. [] becomes
        // [(wordId, 3)].
        results.value = results.value + (card.wordId to i)
        viewModel.onCardRated(i, card, "vocab")
    }
}
