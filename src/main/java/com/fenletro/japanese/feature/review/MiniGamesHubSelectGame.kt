/*
 * Opens a mini-game by storing it as the active game, which MiniGamesHubGameFinish later clears
 * back to null.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableState

internal class MiniGamesHubSelectGame(
    private val activeGame: MutableState<MiniGame?>,
) : (MiniGame) -> Unit {
    override fun invoke(game: MiniGame) {
        activeGame.value = game
    }
}
