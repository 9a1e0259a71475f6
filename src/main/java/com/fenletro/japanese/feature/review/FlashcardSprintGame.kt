/*
 * Runs a timed flashcard sprint: a 60-second countdown starts once when the game is composed, and
 * each card can be flipped with a 3D turn before the player rates it. "Knew it" adds 10 points,
 * and "Again" adds nothing. Both reset the flip and move to the next card. The game shows its
 * result when time runs out or when the cards are used up, whichever comes first.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** Flashcard Sprint: tap a card to turn it, then say whether you knew it; 60 seconds, 10 points a known card. */
@Composable
internal fun FlashcardSprintGame(cards: List<WordPair>, onFinish: (Int) -> Unit) {
    val timeLeft = remember { mutableIntStateOf(60) }
    val index = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    val flipped = remember { mutableStateOf(false) }
    // Flipping animates the card between 0 and 180 degrees. The face text is chosen from this
    // animated value, not from `flipped`.
    val rotation = animateFloatAsState(if (flipped.value) 180f else 0f, label = "flip")
    // Keyed on `Unit`, so the countdown starts once per composition of the game. It ticks down
    // roughly once a second and stops at 0.
    LaunchedEffect(Unit) {
        while (timeLeft.intValue > 0) {
            delay(1000L)
            timeLeft.intValue--
        }
    }
    // Shared by both rating buttons. Resetting `flipped` makes the next card animate back to its
    // front.
    val next = { knew: Boolean ->
        if (knew) score.intValue += 10
        flipped.value = false
        index.intValue++
    }
    val card = cards.getOrNull(index.intValue)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        MiniGameHeader(MiniGame.FLASHCARD, "${timeLeft.intValue}s · ${score.intValue}", onFinish)
        // Either condition ends the game. Running out of cards ends it early, with time still
        // left.
        if (timeLeft.intValue <= 0 || card == null) MiniGameResult(score.intValue, onFinish)
        else {
            Card(
                Modifier.fillMaxWidth().height(200.dp)
                    .graphicsLayer { rotationY = rotation.value; cameraDistance = 12f * density }
                    .clickable { flipped.value = !flipped.value },
            ) {
                Box(Modifier.fillMaxSize().graphicsLayer { FlashcardSprintGraphicsLayer(rotation)(this) }, contentAlignment = Alignment.Center) {
                    // The text swaps once the card passes edge-on. At 100 degrees the meaning
                    // shows, and at 80 degrees the Japanese still does.
                    Text(if (rotation.value > 90f) card.meaning else card.japanese, style = MaterialTheme.typography.headlineMedium)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // "Again" moves on without scoring, so there is no way to retry the same card
                // within the sprint.
                OutlinedButton(onClick = { next(false) }, modifier = Modifier.weight(1f)) { Text("Again") }
                Button(onClick = { next(true) }, modifier = Modifier.weight(1f)) { Text("Knew it") }
            }
        }
    }
}
