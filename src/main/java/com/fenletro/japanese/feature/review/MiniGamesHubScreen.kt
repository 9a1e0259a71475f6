/*
 * Hosts the arcade. With no game active it lists every MiniGame as a card plus two ads, and
 * picking one swaps in that game through an animated transition. All games share one finish
 * callback, built once from the hub's score, confetti flag and active game. Quiz questions and
 * words come from ListeningQuizViewModel, which prepares a fresh session whenever the list shows
 * again, and the word-match best score streams in from MiniGamesViewModel. Back closes a running
 * game with 0 points and otherwise leaves the hub.
 */
package com.fenletro.japanese.feature.review

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.ui.ads.AdMobBannerAd
import com.fenletro.japanese.core.ui.ads.AdMobNativeAdCard
import com.fenletro.japanese.core.ui.animation.ConfettiBurst
import kotlinx.coroutines.delay

/** The Arcade tab: the six games, the session's total score and confetti when a game ends with points. */
@Composable
fun MiniGamesHub(
    onNavigateBack: () -> Unit,
    gamesBannerAdUnitId: String,
    gamesNativeAdUnitId: String,
    miniGamesVm: MiniGamesViewModel = hiltViewModel(),
    quizVm: ListeningQuizViewModel = hiltViewModel(),
) {
    // null means the hub list is showing; any other value selects the game rendered below.
    val activeGame = remember { mutableStateOf<MiniGame?>(null) }
    // Kept with remember, not rememberSaveable, so the total does not survive the hub leaving
    // composition or a configuration change.
    val score = remember { mutableIntStateOf(0) }
    val triggerConfetti = remember { mutableStateOf(false) }
    val wordMatchBest = remember { mutableIntStateOf(0) }
    val questions = quizVm.questions.collectAsState()
    val words = quizVm.words.collectAsState()
    // Built once, so every game gets the same callback instance; it holds the state objects rather
    // than their values, so later reads see the current state.
    val finish = remember { MiniGamesHubGameFinish(score, triggerConfetti, activeGame) }
    // Keyed on the view model, so one collector runs for the hub's life and restarts only if a
    // different view model is supplied.
    LaunchedEffect(miniGamesVm) { miniGamesVm.wordMatchBestScore.collect(MiniGamesHubWordMatchCollector(wordMatchBest)) }
    // Fresh words for the next game each time the hub shows.
    LaunchedEffect(activeGame.value) { if (activeGame.value == null) quizVm.prepareSession() }
    // When the flag turns true the confetti shows for 1.5 s and then the flag clears, which
    // relaunches this effect with false and does nothing more.
    LaunchedEffect(triggerConfetti.value) {
        if (triggerConfetti.value) {
            delay(1500)
            triggerConfetti.value = false
        }
    }
    // While a game runs, back ends it through the shared callback with 0 points instead of leaving
    // the arcade.
    BackHandler { if (activeGame.value != null) finish(0) else onNavigateBack() }

    Box(Modifier.fillMaxSize()) {
        AnimatedContent(activeGame.value, Modifier.fillMaxSize(), transitionSpec = { MiniGamesHubContentTransform(this) }, label = "miniGame") { game ->
            val pairs = questions.value.map { WordPair(it.japanese, it.correctMeaning) }
            when (game) {
                null -> LazyColumn(
                    Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item {
                        Text("Arcade", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
                        Text("Total score: ${score.intValue}", style = MaterialTheme.typography.titleMedium)
                    }
                    // One card per enum entry, in declaration order; a tap hands the entry to the
                    // select helper built on activeGame.
                    items(MiniGame.entries) { g ->
                        Card(
                            Modifier.fillMaxWidth().clickable { MiniGamesHubSelectGame(activeGame)(g) },
                            colors = CardDefaults.cardColors(containerColor = g.color.copy(alpha = 0.12f)),
                        ) {
                            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                Text(g.emoji, style = MaterialTheme.typography.headlineMedium)
                                Column(Modifier.weight(1f).padding(start = 12.dp)) {
                                    Text(g.label, fontWeight = FontWeight.Bold, color = g.color)
                                    Text(g.desc, style = MaterialTheme.typography.bodySmall)
                                    // Only the word-match card shows the streamed best score.
                                    if (g == MiniGame.MATCH) Text("Best: ${wordMatchBest.intValue}", style = MaterialTheme.typography.labelMedium)
                                }
                            }
                        }
                    }
                    item { AdMobNativeAdCard(gamesNativeAdUnitId) }
                    item { AdMobBannerAd(gamesBannerAdUnitId) }
                }
                // Word match also gets a session-end object over miniGamesVm besides the shared
                // finish.
                MiniGame.MATCH -> WordMatchGame(pairs, MiniGamesHubSessionEnd(miniGamesVm), finish)
                // Speed challenge takes a snapshot of the question list, while the quiz takes the
                // State itself so it reads updates.
                MiniGame.SPEED -> SpeedChallengeGame(questions.value, finish)
                MiniGame.QUIZ -> ListeningQuizGame(questions, finish)
                MiniGame.FLASHCARD -> FlashcardSprintGame(pairs, finish)
                MiniGame.AUDIO_TAP -> AudioTapGame(pairs, finish)
                MiniGame.SPELLING -> SpeedSpellingGame(
                    remember(words.value) {
                        words.value.filter { it.romanized.isNotBlank() }.shuffled().take(10)
                            .map { SpellingWord(it.target, it.romanized, it.translation) }
                    },
                    finish,
                )
            }
        }
        // Drawn after the content inside the Box, so the confetti sits above whichever screen is
        // showing.
        ConfettiBurst(visible = triggerConfetti.value)
    }
}

/** A game's title row: its name, the running info and "×", which closes the game without points. */
@Composable
internal fun MiniGameHeader(game: MiniGame, info: String, onFinish: (Int) -> Unit) {
    // The name takes all leftover width through weight, pushing the info and × to the end.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("${game.emoji} ${game.label}", color = game.color, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Text(info, style = MaterialTheme.typography.titleMedium)
        // The close label is a shared lambda instance, so the button's content is the same object
        // on every recomposition.
        TextButton(onClick = { onFinish(0) }, content = ComposableSingletons.MiniGamesHubKt.closeLabel)
    }
}

/** A game's end: its score, and DONE hands it back to the hub. */
@Composable
internal fun MiniGameResult(score: Int, onFinish: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Score: $score", style = MaterialTheme.typography.headlineMedium)
        // DONE reports the score shown, while the header's × reports 0.
        Button(onClick = { onFinish(score) }) { Text("DONE") }
    }
}
