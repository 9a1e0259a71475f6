/*
 * Runs a matching exercise: the first and second values of a step's pairs are shown in two
 * columns, each shuffled on its own, and the user taps a left card and then a right card to test a
 * match. Correct matches go into a shared list that turns both cards green and disables them.
 * Wrong ones bump a counter that drives a brief horizontal shake of the whole screen. When the
 * list holds as many entries as there are pairs, a reaction text and audio cue play and the button
 * that calls onComplete becomes enabled.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.audio.AudioSequencer
import com.fenletro.japanese.core.ui.audio.LessonEngagement
import com.fenletro.japanese.core.ui.audio.SoundManager
import com.fenletro.japanese.core.ui.audio.VoiceReactionManager
import com.fenletro.japanese.core.ui.engagement.FunContentManager
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

import kotlinx.coroutines.delay

@Composable
fun MatchColumnsStepScreen(
    step: LessonStep.MatchColumnsStep,
    trackIdForFun: String,
    engagement: LessonEngagement,
    onComplete: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, so both managers are initialised once when this screen enters composition;
    // nothing is released on dispose.
    DisposableEffect(Unit) {
        SoundManager.init(context.applicationContext)
        VoiceReactionManager.init(context.applicationContext)
        onDispose { }
    }
    // Keyed on step.pairs, so the shuffle stays the same across recompositions and is redone only
    // for a new pair list. The two columns are shuffled separately, so row position gives no hint
    // of the match.
    val left = remember(step.pairs) { step.pairs.map { it.first }.shuffled() }
    val right = remember(step.pairs) { step.pairs.map { it.second }.shuffled() }
    // The selection is also keyed on the pairs, so a new step starts with nothing selected.
    var selectedLeft by remember(step.pairs) { mutableStateOf<String?>(null) }
    // Cards are identified by their text: a pair added here marks every card showing that text on
    // its side as connected. Its size against step.pairs.size decides completion.
    val connected = remember(step.pairs) { mutableStateListOf<Pair<String, String>>() }
    var flashWrong by remember { mutableIntStateOf(0) }

    // Restarts on every change of flashWrong. Two quick misses (1, then 2) cancel the first wait,
    // so the shake lasts 280 ms from the latest miss. Resetting to 0 restarts the effect, which
    // then does nothing.
    LaunchedEffect(flashWrong) {
        if (flashWrong > 0) {
            delay(280)
            flashWrong = 0
        }
    }
    // The target is 12 while a miss is pending and 0 otherwise. With animations off the duration
    // is 0, so the offset jumps straight to each target.
    val shakeX by animateFloatAsState(
        targetValue = if (flashWrong > 0) 12f else 0f,
        animationSpec = tween(if (engagement.useAnimations) 60 else 0),
        label = "shake"
    )

    // Applying the shake through graphicsLayer moves the drawn column sideways without changing
    // its layout.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .graphicsLayer { translationX = shakeX },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Match the kana with the romaji",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                left.forEach { ltr ->
                    val isConnectedLeft = connected.any { it.first == ltr }
                    // Left cards show their selected state as a primary-coloured border. A
                    // transparent border keeps the same size when unselected.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                if (isConnectedLeft) successGreen.copy(alpha = 0.25f)
                                else MaterialTheme.colorScheme.surfaceVariant
                            )
                            .border(
                                width = 2.dp,
                                color = if (selectedLeft == ltr) japanesePrimary else Color.Transparent,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .clickable(enabled = !isConnectedLeft) {
                                SoundManager.play(SoundManager.Sound.TAP_CARD, enabled = engagement.playSounds)
                                selectedLeft = if (selectedLeft == ltr) null else ltr
                            }
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = ltr,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            Spacer(Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                right.forEach { rom ->
                    val isConnectedRight = connected.any { it.second == rom }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                if (isConnectedRight) successGreen.copy(alpha = 0.25f)
                                else MaterialTheme.colorScheme.surfaceVariant
                            )
                            .clickable(enabled = !isConnectedRight && selectedLeft != null) {
                                SoundManager.play(SoundManager.Sound.TAP_CARD, enabled = engagement.playSounds)
                                // Guards against the selection having been cleared between
                                // composition and the tap.
                                val sel = selectedLeft ?: return@clickable
                                // The match is checked against the original pairs, not screen
                                // positions. For example, with pairs (あ, a) and (い, i), selecting
                                // あ then tapping i plays the wrong sound.
                                if (step.pairs.any { it.first == sel && it.second == rom }) {
                                    SoundManager.play(SoundManager.Sound.MATCH_CONNECT, enabled = engagement.playSounds)
                                    connected.add(sel to rom)
                                    selectedLeft = null
                                } else {
                                    SoundManager.play(SoundManager.Sound.MATCH_WRONG, enabled = engagement.playSounds)
                                    // Either way the selection is cleared, so every attempt needs
                                    // a fresh left tap.
                                    flashWrong++
                                    selectedLeft = null
                                }
                            }
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = rom,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
        Spacer(Modifier.weight(1f))
        // Recomputed on each recomposition from the state list. An empty pair list gives 0 == 0,
        // so the step counts as done at once.
        val allDone = connected.size == step.pairs.size
        if (allDone) {
            // Remembered so the reaction text is picked once per pair list and track rather than
            // on every recomposition.
            val congrats = remember(step.pairs, trackIdForFun) {
                FunContentManager.getCorrectReaction(trackIdForFun)
            }
            // This effect enters composition only when allDone turns true, so the audio fires once
            // per completion. The kana comes from the unshuffled first pair, or falls back to an
            // empty string when there are no pairs.
            LaunchedEffect(step.pairs, allDone) {
                val kana = step.pairs.firstOrNull()?.first ?: ""
                AudioSequencer.onCorrectAnswer(
                    trackIdForFun,
                    kana,
                    engagement.playSounds,
                    engagement.playVoiceReactions,
                    speakJapanese = false
                )
            }
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                shape = RoundedCornerShape(12.dp),
                color = successGreen.copy(alpha = 0.12f)
            ) {
                Text(
                    text = congrats,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The button stays disabled until every pair is connected, and its label switches with
        // allDone.
        Button(
            onClick = onComplete,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = allDone
        ) {
            Text(if (allDone) "NEXT" else "Match all pairs")
        }
    }
}
