/*
 * Closes a finished mini-game. It adds the game's points to the hub score, sets the confetti flag
 * only for positive points, and clears the active game.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class MiniGamesHubGameFinish(
    private val score: MutableIntState,
    private val triggerConfetti: MutableState<Boolean>,
    private val activeGame: MutableState<MiniGame?>,
) : (Int) -> Unit {
    override fun invoke(points: Int) {
        score.intValue += points
        // Zero or negative points still change the score but set no confetti, and the flag is
        // never reset here.
        if (points > 0) triggerConfetti.value = true
        activeGame.value = null
    }
}
