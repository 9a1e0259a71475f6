/*
 * Runs the Audio Tap mini-game over a list of `WordPair`s, keeping the question index, score,
 * chosen answer and Next visibility in remembered state. The current question's Japanese is spoken
 * aloud, and its options mix the correct pair with up to three random others. The first tap locks
 * in the answer, adds points if it is right and reveals the meaning and the Next button. Once the
 * index runs past the list, the result screen is shown, and `onFinish` is handed to both the
 * header and the result.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.audio.rememberJapaneseTts
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.successGreen

/** Audio Tap: hear a word, tap how it is written; 10 points a right answer. */
@Composable
internal fun AudioTapGame(questions: List<WordPair>, onFinish: (Int) -> Unit) {
    val jpTts = rememberJapaneseTts()
    val qIndex = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    val selected = remember { mutableStateOf<String?>(null) }
    val showNext = remember { mutableStateOf(false) }
    // `getOrNull` turns an index past the end into null, which is what switches the game to the
    // result view.
    val q = questions.getOrNull(qIndex.intValue)
    // Distractors exclude anything equal to `q`, then up to three are taken and shuffled with `q`.
    // The set is remembered per question, so recomposition does not reshuffle it. With only two
    // questions, each round shows two options.
    val options = remember(q) { (questions.filter { it != q }.shuffled().take(3) + listOfNotNull(q)).shuffled() }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MiniGameHeader(MiniGame.AUDIO_TAP, "${qIndex.intValue + 1}/${questions.size} · ${score.intValue}", onFinish)
        if (q == null) MiniGameResult(score.intValue, onFinish)
        else {
            // Keyed on the question and on TTS readiness, so the word is spoken automatically on
            // each new question. It is also spoken once the engine becomes ready if it was not
            // ready before.
            LaunchedEffect(q, jpTts.isReady.value) { if (jpTts.isReady.value) jpTts.speak(q.japanese) }
            Button(onClick = { jpTts.speak(q.japanese) }) { Text("🔊 Play") }
            options.forEach { o ->
                val color = when {
                    // Options stay neutral until something is picked. After that, the correct pair
                    // turns green and the tapped wrong one turns red.
                    selected.value == null -> MaterialTheme.colorScheme.surface
                    o == q -> successGreen
                    o.japanese == selected.value -> errorRed
                    else -> MaterialTheme.colorScheme.surface
                }
                OutlinedButton(
                    onClick = {
                        if (selected.value == null) {
                            // The null check makes only the first tap per question count. Later
                            // taps change neither the score nor the colours.
                            selected.value = o.japanese
                            if (o == q) score.intValue += 10
                            showNext.value = true
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = color),
                ) { Text(o.japanese) }
            }
            if (showNext.value) {
                Text(q.meaning)
                // The Next action receives every piece of game state along with `onFinish`. The
                // label is chosen from the questions and the current index.
                Button(onClick = AudioTapNextAction(questions, onFinish, qIndex, score, selected, showNext)) {
                    AudioTapButtonLabel(questions, qIndex)(this)
                }
            }
        }
    }
}
