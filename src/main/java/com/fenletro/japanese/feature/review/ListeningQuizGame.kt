/*
 * Runs one listening-quiz round: each question's Japanese is spoken when the speech engine is
 * ready, the player picks one meaning, the choices are coloured and a right pick adds 10 points.
 * Index, score, pick and the two flags live in remembered Compose state. A pick locks the question
 * until the next-action object moves things on. When the index runs past the list or the summary
 * flag is set, the result view shows and hands the score to onFinish.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.audio.JapaneseTtsController
import com.fenletro.japanese.core.ui.audio.rememberJapaneseTts
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.successGreen

/**
 * Gives speech at an explicit rate a package-level entry point that takes the controller as an
 * argument.
 */
internal fun listeningQuizSpeakJapanese(jpTts: JapaneseTtsController, text: String, rate: Float) {
    jpTts.speakAtRate(text, rate)
}

/** Listening Quiz: hear a word, pick its meaning; 10 points a right answer. */
@Composable
internal fun ListeningQuizGame(questions: State<List<ListeningQuizQuestion>>, onFinish: (Int) -> Unit) {
    val jpTts = rememberJapaneseTts()
    val qIndex = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    val selected = remember { mutableStateOf<String?>(null) }
    val showNext = remember { mutableStateOf(false) }
    val showSummary = remember { mutableStateOf(false) }
    // getOrNull keeps a past-the-end index from throwing: with 5 questions and qIndex 5, q is null
    // and the result view shows instead.
    val q = questions.value.getOrNull(qIndex.intValue)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The info reads like "3/10 · 20", which is the one-based position, the total and the
        // score; the header's × calls onFinish(0).
        MiniGameHeader(MiniGame.QUIZ, "${qIndex.intValue + 1}/${questions.value.size} · ${score.intValue}", onFinish)
        if (showSummary.value || q == null) MiniGameResult(score.intValue, onFinish)
        else {
            // Keyed on the question and on readiness, so audio plays once per new question, and
            // plays again once the engine turns ready if it wasn't ready when the question
            // appeared.
            LaunchedEffect(q, jpTts.isReady.value) { if (jpTts.isReady.value) ListeningQuizSpeakNormal(q, jpTts)() }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = ListeningQuizSpeakNormal(q, jpTts)) { Text("🔊 Play") }
                OutlinedButton(onClick = ListeningQuizSpeakSlow(q, jpTts)) { Text("🐢 Slow") }
            }
            // The Japanese text stays hidden until a choice is made, so the first try is by ear
            // alone.
            if (selected.value != null) Text(q.japanese, style = MaterialTheme.typography.headlineMedium)
            q.choices.forEach { choice ->
                val color = when {
                    selected.value == null -> MaterialTheme.colorScheme.surface
                    choice == q.correctMeaning -> successGreen
                    choice == selected.value -> errorRed
                    else -> MaterialTheme.colorScheme.surface
                }
                OutlinedButton(
                    onClick = {
                        if (selected.value == null) {
                            selected.value = choice
                            if (choice == q.correctMeaning) score.intValue += 10
                            showNext.value = true
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = color),
                ) { Text(choice) }
            }
            if (showNext.value) {
                // The action receives the index, questions, summary flag, pick and next flag,
                // which is all the state involved in leaving the current question.
                Button(onClick = ListeningQuizNextAction(qIndex, questions, showSummary, selected, showNext)) {
                    ListeningQuizButtonLabel(qIndex, questions)(this)
                }
            }
        }
    }
}
