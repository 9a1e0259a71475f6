package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

private suspend fun runWordMatchTimer(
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
            setWordMatchTimeLeft(timeLeft, wordMatchTimeLeft(timeLeft) - 1)
        }
        // Reached only after every tick finishes, so a cancelled timer never ends the session or
        // persists a score.
        endWordMatchSession(onPersistBest, resultWritten, score, gameEnded)
    } catch (_: CancellationException) {
        // Timer cancelled before the session ran out; nothing to finish.
    }
}
