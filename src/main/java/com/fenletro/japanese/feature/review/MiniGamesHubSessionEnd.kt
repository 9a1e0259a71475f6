/*
 * Forwards a finished session's score to the view model's word-match session-end handler.
 */
package com.fenletro.japanese.feature.review

internal class MiniGamesHubSessionEnd(
    private val miniGamesVm: MiniGamesViewModel,
) : (Int) -> Unit {
    override fun invoke(score: Int) {
        miniGamesVm.onWordMatchSessionEnd(score)
    }
}
