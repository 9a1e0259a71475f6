/*
 * Counts the Word Match clock down and closes the session. Sixty one-second ticks each lower
 * timeLeft by one, then endWordMatchSession sets gameEnded and passes the score on. The caller
 * owns all of this state, and the timer only writes to it.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun runWordMatchTimer(
    timeLeft: MutableIntState,
    onPersistBest: (Int) -> Unit,
    resultWritten: MutableState<Boolean>,
    score: MutableIntState,
    gameEnded: MutableState<Boolean>,
) {
    try {
        // Sixty ticks of one second each, so a session lasts about a minute and timeLeft drops by
        // one per tick.
        repeat(60) {
            delay(1000L)
            // The tick count is fixed at 60 and is not read from timeLeft, so the clock ends at
            // zero because the game starts it at 60.
            setWordMatchTimeLeft(timeLeft, wordMatchTimeLeft(timeLeft) - 1)
        }
        // Reached only after every tick finishes, so a cancelled timer never ends the session or
        // persists a score.
        endWordMatchSession(onPersistBest, resultWritten, score, gameEnded)
    } catch (_: CancellationException) {
        // Timer cancelled before the session ran out; nothing to finish.
    }
}

private fun wordMatchTimeLeft(timeLeft: MutableIntState): Int = timeLeft.intValue

private fun setWordMatchTimeLeft(timeLeft: MutableIntState, value: Int) {
    timeLeft.intValue = value
}

/** Ends the session: the best score is handed on once however often this runs. */
private fun endWordMatchSession(
    onPersistBest: (Int) -> Unit,
    resultWritten: MutableState<Boolean>,
    score: MutableIntState,
    gameEnded: MutableState<Boolean>,
) {
    // resultWritten guards the hand-off, so a second call still sets gameEnded but does not call
    // onPersistBest again.
    if (!resultWritten.value) {
        resultWritten.value = true
        onPersistBest(score.intValue)
    }
    gameEnded.value = true
}
