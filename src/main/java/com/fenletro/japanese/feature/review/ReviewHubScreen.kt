/*
 * Drives the review tab from ReviewViewModel's state: a phase string chosen from sessionComplete
 * and sessionActive picks the hub, the card session or the summary, and an animated transition
 * switches between them. The screen owns a saveable list of (wordId, quality) ratings. The session
 * appends to it through a rate object, and both exit paths clear it. The summary counts qualities
 * of 3 or more in that list as correct. Snackbar messages from the view model and the quiz
 * feedback share one host.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.ui.audio.SoundManager
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen
import kotlinx.coroutines.launch

/**
 * The Review tab: a hub with counts, weak areas and the three modes, then a session, then its
 * summary. [onFinish] runs after DONE, [onPlayGame] and [onStartLesson] back the empty state.
 */
@Composable
fun ReviewScreen(
    onFinish: () -> Unit,
    onPlayGame: () -> Unit,
    onStartLesson: () -> Unit,
    viewModel: ReviewViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Each rating as wordId to quality, in session order.
    val results = rememberSaveable { mutableStateOf(listOf<Pair<String, Int>>()) }

    // Keyed on Unit, so the collector starts once when the screen enters composition and runs
    // until it leaves.
    LaunchedEffect(Unit) { viewModel.snackbarMessages.collect(ReviewSnackbarCollector(snackbarHostState)) }

    // sessionComplete is checked first, so a complete session shows the summary even if
    // sessionActive is still true.
    val phase = when {
        state.sessionComplete -> "summary"
        state.sessionActive -> "session"
        else -> "hub"
    }
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        AnimatedContent(phase, Modifier.padding(padding), transitionSpec = ReviewContentTransition, label = "review") { p ->
            when (p) {
                "summary" -> ReviewSummary(state, results.value, ReviewFinishSession(viewModel), ReviewSummaryDone(viewModel, onFinish))
                "session" -> ReviewSession(state, viewModel, results, snackbarHostState)
                else -> ReviewHub(state, ReviewBeginSession(viewModel, results), onPlayGame, onStartLesson)
            }
        }
    }
    // A mode that gives no cards ends at once with a toast.
    if (state.sessionActive && state.sessionCards.isEmpty()) {
        // Keyed on Unit inside the if: it launches when the empty-session condition first composes
        // and is cancelled if the condition clears before it runs; the toast and the exit run in
        // that order.
        LaunchedEffect(Unit) {
            ReviewEmptyModeToast(context)()
            ReviewEmptyModeExit(viewModel, results)()
        }
    }
}

/**
 * FlowRow needs the experimental layout opt-in. Renders the title, then a spinner while loading,
 * an empty state with lesson and game links when there are no cards, or else the counts, the
 * weak-area chips and one card per mode.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReviewHub(
    state: ReviewUiState,
    onBegin: (ReviewSessionMode) -> Unit,
    onPlayGame: () -> Unit,
    onStartLesson: () -> Unit
) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Review", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            // return@Column stops the column's content here, so nothing below shows while loading.
            return@Column
        }
        // Checked only after loading ends; a total of zero replaces the counts and modes with the
        // two links.
        if (state.totalCardCount == 0) {
            Text("No cards yet. Finish a lesson and its words show up here.")
            Button(onClick = onStartLesson, colors = ButtonDefaults.buttonColors(containerColor = japanesePrimary)) {
                Text("Start a lesson →", color = Color.White)
            }
            OutlinedButton(onClick = onPlayGame) { Text("Play a game →") }
            return@Column
        }
        // Five counts spread across the width; SpaceBetween puts the first and last at the edges.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            ReviewCount("Due", state.smartDueCount)
            ReviewCount("New", state.smartNewCount)
            ReviewCount("Hard", state.hardEfCount)
            ReviewCount("Learned", state.learnedCardCount)
            ReviewCount("Total", state.totalCardCount)
        }
        // Weak areas show as chips that wrap onto new lines; their clicks go to a no-op, so they
        // are display only.
        if (state.weakAreas.isNotEmpty()) {
            Text("Weak areas", fontWeight = FontWeight.SemiBold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                state.weakAreas.forEach { area ->
                    Surface(onClick = ReviewWeakAreaNoop, shape = RoundedCornerShape(50), color = errorRed.copy(alpha = 0.1f)) {
                        AreaLabel(area)
                    }
                }
            }
        }
        // One card per session mode, in enum order; a tap passes that mode to onBegin.
        ReviewSessionMode.entries.forEach { mode ->
            Card(onClick = { onBegin(mode) }, modifier = Modifier.fillMaxWidth()) {
                Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(mode.emoji, fontSize = 28.sp)
                    Column(Modifier.padding(start = 14.dp)) {
                        Text(mode.label, fontWeight = FontWeight.Bold)
                        Text(mode.desc, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

@Composable
private fun ReviewCount(label: String, count: Int) {
    // A large bold number above its small label.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("$count", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = japanesePrimary)
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun ReviewSession(
    state: ReviewUiState,
    viewModel: ReviewViewModel,
    results: MutableState<List<Pair<String, Int>>>,
    snackbarHostState: SnackbarHostState
) {
    // An index past the end of the card list draws nothing instead of throwing.
    val card = state.sessionCards.getOrNull(state.sessionIndex) ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so SoundManager is set up once with the application context while the session
    // view is shown; the disposable result comes from ReviewCardDisposable.
    DisposableEffect(Unit) {
        SoundManager.init(context.applicationContext)
        ReviewCardDisposable()
    }
    // Both reset for each card; a card rated but not yet advanced ignores further ratings.
    var revealed by remember(state.sessionIndex) { mutableStateOf(false) }
    var picked by remember(state.sessionIndex) { mutableStateOf<Int?>(null) }
    // Rating card 0 makes results size 1, so further ratings at index 0 get the no-op until
    // sessionIndex becomes 1.
    val onRate = if (results.value.size > state.sessionIndex) ReviewRatedCardNoop else ReviewRateAndNext(card, viewModel, results)
    // The flip animates to 180° in 400 ms, or snaps at once when lesson animations are off.
    val rotation by animateFloatAsState(
        if (revealed) 180f else 0f,
        tween(if (state.lessonAnimationsEnabled) 400 else 0),
        label = "reviewFlip"
    )

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = ReviewSessionExitClick(viewModel, results)) { Text("← Exit") }
            Spacer(Modifier.weight(1f))
            // A one-based position, for example "3 / 10" at index 2.
            Text("${state.sessionIndex + 1} / ${state.sessionCards.size}")
        }
        // A card was found, so sessionCards is non-empty and the divisor is never zero; index 2 of
        // 10 gives 0.2, so the bar counts finished cards.
        LinearProgressIndicator(
            progress = { state.sessionIndex.toFloat() / state.sessionCards.size },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(24.dp))
        when (card) {
            is ReviewItem.Flashcard -> Surface(
                Modifier.fillMaxWidth().height(260.dp)
                    .graphicsLayer { rotationY = rotation; cameraDistance = 12f * density }
                    .clickable {
                        // Each tap toggles the side and plays the flip sound, which the
                        // sound-effects setting can mute.
                        revealed = !revealed
                        SoundManager.play(SoundManager.Sound.CARD_FLIP, enabled = state.soundEffectsEnabled)
                    },
                shape = RoundedCornerShape(24.dp),
                shadowElevation = 6.dp
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // Past 90° the card is edge-on, so the front text gives way to the back; the
                    // back column gets its own layer transform from ReviewCardFlip.
                    if (rotation <= 90f) {
                        Text(card.japanese, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                    } else {
                        Column(Modifier.graphicsLayer(ReviewCardFlip), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(card.japanese, fontSize = 32.sp, fontWeight = FontWeight.Bold)
                            Text(card.reading, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            Text(card.meaning, fontSize = 20.sp)
                        }
                    }
                }
            }
            is ReviewItem.Quiz -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(card.japanese, fontSize = 40.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.CenterHorizontally))
                // Before a pick all choices share the primary colour; after it the correct one
                // turns green, a wrong pick red and the rest grey.
                card.choices.forEachIndexed { i, choice ->
                    val color = when {
                        picked == null -> japanesePrimary
                        i == card.correctIndex -> successGreen
                        i == picked -> errorRed
                        else -> Color.Gray
                    }
                    Button(
                        onClick = if (picked != null) ReviewAnsweredChoiceNoop else fun() {
                            picked = i
                            revealed = true
                            // Launched in the composition's scope because showing a snackbar
                            // suspends until it is dismissed; a wrong pick shows the card's
                            // meaning.
                            scope.launch {
                                if (i == card.correctIndex) showReviewQuizCorrectSnackbar(snackbarHostState, "Correct!")
                                else showReviewQuizWrongSnackbar(snackbarHostState, "✗ ${card.meaning}")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = color)
                    ) { Text(choice, color = Color.White) }
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        // The ratings appear once the flashcard is flipped or a quiz choice is made; flipping a
        // flashcard back hides them again.
        if (revealed) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Qualities as in the lesson's flashcards: below 3 is a lapse, below 2 counts as "Again".
                OutlinedButton(onClick = { onRate(1) }) { Text("Again", fontWeight = FontWeight.SemiBold, color = errorRed) }
                OutlinedButton(onClick = { onRate(2) }) { Text("Hard", fontWeight = FontWeight.SemiBold) }
                OutlinedButton(onClick = { onRate(5) }) { Text("Easy", fontWeight = FontWeight.SemiBold, color = successGreen) }
            }
        } else if (card is ReviewItem.Flashcard) {
            // Quiz cards show no hint, since picking a choice is what brings up the ratings.
            Text("Tap the card to flip", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Counts ratings of 3 or more as correct: qualities [1, 5, 2, 5] give 2 / 4 correct and +10 XP.
 */
@Composable
private fun ReviewSummary(
    state: ReviewUiState,
    results: List<Pair<String, Int>>,
    onFinishSession: (Int) -> Unit,
    onDone: () -> Unit
) {
    val correct = results.count { it.second >= 3 }
    // Keyed on Unit, so the correct count is reported once, when the summary first composes, and
    // not on later recompositions.
    LaunchedEffect(Unit) { onFinishSession(correct) }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
    ) {
        Text("Session complete!", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        // A null session mode leaves only the space before the count.
        Text("${state.sessionMode?.emoji.orEmpty()} $correct / ${results.size} correct")
        Text("+${correct * 5} XP", color = japanesePrimary, fontWeight = FontWeight.Bold)
        Text("Due tomorrow: ${state.summaryTomorrowDue}")
        Text("Longest review streak: ${state.srsLongestStreakSnapshot} days")
        Button(onClick = onDone, colors = ButtonDefaults.buttonColors(containerColor = japanesePrimary)) {
            Text("DONE", color = Color.White, style = MaterialTheme.typography.labelLarge)
        }
    }
}
