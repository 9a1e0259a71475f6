/*
 * Runs a timed matching board. A start screen offers the English mode, then up to four pairs are
 * dealt, with words on the left and their meanings in another order on the right. Tapping a word
 * marks it picked; tapping its own meaning scores and locks both, while tapping another meaning
 * shakes that tile. Clearing every tile bumps round, which deals a fresh board. runWordMatchTimer,
 * launched once started turns true, ends the session and hands the score to onPersistBest.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** Word Match: pick a word, then its meaning, for 60 seconds; 10 points a right pair. */
@Composable
internal fun WordMatchGame(pairs: List<WordPair>, onPersistBest: (Int) -> Unit, onFinish: (Int) -> Unit) {
    val started = remember { mutableStateOf(false) }
    val timeLeft = remember { mutableIntStateOf(60) }
    val score = remember { mutableIntStateOf(0) }
    val resultWritten = remember { mutableStateOf(false) }
    val gameEnded = remember { mutableStateOf(false) }
    val round = remember { mutableIntStateOf(0) }
    // round and pairs key the deal, so a new round reshuffles and takes up to four pairs; with
    // fewer than four pairs the board is smaller.
    val board = remember(round.intValue, pairs) { pairs.shuffled().take(4) }
    // Shuffled separately from the words, so a meaning's row need not line up with its word.
    val meanings = remember(board) { board.shuffled() }
    // Keyed on board, so matches and the current pick reset with every new deal, while wrong and
    // wrongTaps carry over between rounds.
    val matched = remember(board) { mutableStateListOf<WordPair>() }
    val picked = remember(board) { mutableStateOf<WordPair?>(null) }
    val wrong = remember { mutableStateOf<WordPair?>(null) }
    val wrongTaps = remember { mutableIntStateOf(0) }
    val shake = remember { Animatable(0f) }
    // Shake distance in pixels; at a density of 2, 8dp comes to 16px.
    val px8 = with(LocalDensity.current) { 8.dp.toPx() }
    // started only ever goes from false to true here, so the timer is launched once; leaving the
    // screen cancels it.
    LaunchedEffect(started.value) {
        if (started.value) runWordMatchTimer(timeLeft, onPersistBest, resultWritten, score, gameEnded)
    }
    // A counter rather than a flag keys the shake, so each wrong tap restarts the animation, even
    // a second tap on the same tile.
    LaunchedEffect(wrongTaps.intValue) {
        if (wrongTaps.intValue > 0) shake.animateTo(0f, keyframes { MatchTileKeyframes(px8)(this) })
    }
    val labels = ComposableSingletons.MiniGamesHubKt
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MiniGameHeader(MiniGame.MATCH, "${timeLeft.intValue}s · ${score.intValue}", onFinish)
        when {
            gameEnded.value -> MiniGameResult(score.intValue, onFinish)
            // Before the start, only the English mode button sets started; the audio and kanji
            // buttons are disabled, so their action never runs.
            !started.value -> {
                Row(content = labels.pickModeLabel)
                Button(onClick = { started.value = true }, modifier = Modifier.fillMaxWidth()) {
                    labels.englishModeWord(this); Text(" → "); labels.englishModeLabel(this)
                }
                Row(content = labels.englishModeDescription)
                Row(content = labels.optionCountLabel)
                OutlinedButton(onClick = FutureModeNoOpAction, enabled = false, modifier = Modifier.fillMaxWidth()) {
                    labels.audioModeWord(this); Text(" → "); labels.audioModeLabel(this)
                }
                OutlinedButton(onClick = FutureModeNoOpAction, enabled = false, modifier = Modifier.fillMaxWidth()) {
                    labels.kanjiModeWord(this); Text(" → "); labels.kanjiModeLabel(this)
                }
                labels.futureLabel()
            }
            else -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Column(Modifier.weight(1f)) {
                    board.forEach { p ->
                        OutlinedButton(
                            onClick = { picked.value = p },
                            enabled = p !in matched,
                            modifier = Modifier.fillMaxWidth(),
                            colors = if (picked.value == p) ButtonDefaults.outlinedButtonColors(containerColor = MiniGame.MATCH.color.copy(alpha = 0.2f)) else ButtonDefaults.outlinedButtonColors(),
                        ) { Text(p.japanese) }
                    }
                }
                Column(Modifier.weight(1f)) {
                    meanings.forEach { p ->
                        OutlinedButton(
                            onClick = {
                                if (picked.value == p) {
                                    // A right pair is worth 10 points; clearing a board of four
                                    // gives 40 and, through round, a new deal.
                                    score.intValue += 10
                                    matched.add(p)
                                    picked.value = null
                                    if (matched.size == board.size) round.intValue++
                                } else if (picked.value != null) {
                                    // With nothing picked, a tap on a meaning does nothing. With a
                                    // different pick, the tapped tile is recorded, so only its
                                    // offset follows the shake.
                                    wrong.value = p
                                    wrongTaps.intValue++
                                }
                            },
                            enabled = p !in matched,
                            modifier = Modifier.fillMaxWidth()
                                .offset { IntOffset(if (wrong.value == p) shake.value.roundToInt() else 0, 0) },
                        ) { Text(p.meaning) }
                    }
                }
            }
        }
    }
}
