/*
 * Runs a thirty-second multiple-choice round. A coroutine counts timeLeft down once a second, and
 * each tap on a choice scores it and moves to the next question. Three remembered counters are the
 * only state. The result screen takes over as soon as the clock reaches zero or the index runs
 * past the last question, whichever comes first.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** Speed Challenge: as many meanings as possible in 30 seconds; 10 points a right answer. */
@Composable
internal fun SpeedChallengeGame(questions: List<ListeningQuizQuestion>, onFinish: (Int) -> Unit) {
    val timeLeft = remember { mutableIntStateOf(30) }
    val qIndex = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    // Keyed on Unit, so the countdown starts on first composition and recomposition never restarts
    // it; 30 ticks bring timeLeft from 30 to 0.
    LaunchedEffect(Unit) {
        while (timeLeft.intValue > 0) {
            delay(1000L)
            timeLeft.intValue--
        }
    }
    // getOrNull yields null once qIndex passes the end, for example index 5 of 5 questions, which
    // ends the game before the clock does.
    val q = questions.getOrNull(qIndex.intValue)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MiniGameHeader(MiniGame.SPEED, "${timeLeft.intValue}s · ${score.intValue}", onFinish)
        if (timeLeft.intValue <= 0 || q == null) MiniGameResult(score.intValue, onFinish)
        else {
            Text(q.japanese, style = MaterialTheme.typography.displaySmall)
            // Any tap advances qIndex, right or wrong. Only an exact string match with
            // correctMeaning adds points, so three right answers out of five give 30.
            q.choices.forEach { choice ->
                OutlinedButton(
                    onClick = {
                        if (choice == q.correctMeaning) score.intValue += 10
                        qIndex.intValue++
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(choice) }
            }
        }
    }
}
