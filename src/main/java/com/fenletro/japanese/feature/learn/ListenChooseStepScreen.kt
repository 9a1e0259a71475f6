/*
 * Runs one listen-and-choose lesson step: the target word's text is spoken through a Japanese
 * text-to-speech engine once it is ready, and the learner picks one of the option cards. Selection
 * and reveal state live in two remembered values keyed by the target id, so a new target starts
 * fresh. The flow goes select, then Check, then Next: Check freezes the cards, colors them,
 * reports the result through onReveal and starts sound or voice feedback. Next clears the local
 * state and hands control back through onNext.
 */
package com.fenletro.japanese.feature.learn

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.Word
import com.fenletro.japanese.core.ui.animation.ShakeWrapper
import com.fenletro.japanese.core.ui.audio.AudioSequencer
import com.fenletro.japanese.core.ui.audio.LessonEngagement
import com.fenletro.japanese.core.ui.audio.SoundManager
import com.fenletro.japanese.core.ui.audio.VoiceReactionManager
import com.fenletro.japanese.core.ui.audio.rememberJapaneseTts
import com.fenletro.japanese.core.ui.engagement.FunContentManager
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

import kotlinx.coroutines.delay

/**
 * Listen & choose the letter step.
 */
@Composable
fun ListenChooseStepScreen(
    step: LessonStep.ListenChooseStep,
    trackIdForFun: String,
    engagement: LessonEngagement,
    onReveal: (correct: Boolean, correctWordId: String?) -> Unit,
    onNext: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, this runs once each time the step enters composition and initializes both
    // audio managers with the application context; disposal releases nothing.
    DisposableEffect(Unit) {
        SoundManager.init(context.applicationContext)
        VoiceReactionManager.init(context.applicationContext)
        onDispose { }
    }

    val tts = rememberJapaneseTts()
    // Held as a state object and read through value, so the auto-speak effect and the enabled
    // flags of the play buttons react when the engine becomes ready.
    val isReady = tts.isReady

    // Auto speak when bound or text changes
    LaunchedEffect(step.target.id, isReady.value) {
        // The effect restarts whenever the target id or readiness changes, but it only speaks once
        // readiness is true, so a step shown before the engine is ready is spoken later when
        // readiness flips.
        if (isReady.value) {
            // Waits a quarter second before speaking; if the step changes within that window, the
            // effect is cancelled and the old word is never spoken.
            delay(250L)
            tts.speak(step.target.target)
        }
    }

    // Reset local state when step changes
    val stepKey = step.target.id
    // Holds the chosen Word, not just its id. Keying remember on the target id discards the
    // selection when a step with a different target arrives, while two steps in a row with the
    // same target id would keep it.
    var selectedOptionId by remember(stepKey) { mutableStateOf<Word?>(null) }
    var isRevealed by remember(stepKey) { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Listen and choose the matching letter",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Play buttons
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both buttons replay the same target text and differ only in the rate passed: 1.0
                // for normal speed, 0.5 for half speed.
                OutlinedButton(
                    onClick = { tts.speakAtRate(step.target.target, 1.0f) },
                    enabled = isReady.value
                ) { Text("▶ Play audio") }

                OutlinedButton(
                    onClick = { tts.speakAtRate(step.target.target, 0.5f) },
                    enabled = isReady.value
                ) { Text("🐢 Slow") }
            }

            // Check needs a selection, so the selection is never null after reveal, and the shake
            // below fires only when the picked option's id differs from the target id.
            Spacer(modifier = Modifier.height(32.dp))

            // Options buttons with shake wrapper when wrong selection
            ShakeWrapper(
                shouldShake = isRevealed && selectedOptionId?.id != step.target.id,
                enabled = engagement.useAnimations,
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Colors come from three flags, with correct taking priority. Example: options
                    // A, B, C with target B and pick A; after reveal B is green, A is red and C
                    // keeps the surface variant color; before reveal only A shows the tinted
                    // primary background.
                    step.options.forEach { opt ->
                        val isSelected = selectedOptionId?.id == opt.id
                        // Correctness is judged by comparing ids, so the target card turns green
                        // after reveal whether or not it was the one picked.
                        val isCorrectOption = isRevealed && opt.id == step.target.id
                        val isWrongOption = isRevealed && isSelected && opt.id != step.target.id

                        val bgColor = when {
                            isCorrectOption -> successGreen
                            isWrongOption -> errorRed
                            isSelected -> japanesePrimary.copy(alpha = 0.2f)
                            else -> MaterialTheme.colorScheme.surfaceVariant
                        }

                        val textColor = when {
                            isCorrectOption || isWrongOption -> Color.White
                            else -> MaterialTheme.colorScheme.onSurface
                        }

                        // Weight 1 splits the row width evenly among the options, so each card
                        // gets less room as the number of options grows.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .height(160.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(bgColor)
                                .border(
                                    width = 2.dp,
                                    color = if (isSelected) japanesePrimary else Color.Transparent,
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .clickable(enabled = !isRevealed) {
                                    SoundManager.play(SoundManager.Sound.TAP_CARD, enabled = engagement.playSounds)
                                    selectedOptionId = opt
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = opt.target,
                                color = textColor,
                                fontSize = 44.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = opt.romanized,
                                color = textColor.copy(alpha = 0.9f),
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }

            if (isRevealed) {
                // This repeats the card-level comparison, so the banner color and text match the
                // coloring of the cards.
                val isCorrect = selectedOptionId?.id == step.target.id
                // Inside this branch isRevealed is always true. The keys make the reaction get
                // picked once per step and outcome, so recomposition does not draw a new random
                // line each frame.
                val funReaction = remember(stepKey, isRevealed, isCorrect) {
                    if (isCorrect) FunContentManager.getCorrectReaction(trackIdForFun)
                    else FunContentManager.getWrongReaction(trackIdForFun)
                }
                Spacer(modifier = Modifier.height(16.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = if (isCorrect) successGreen.copy(alpha = 0.12f) else errorRed.copy(alpha = 0.12f)
                ) {
                    Text(
                        text = funReaction,
                        modifier = Modifier.padding(12.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // The weighted spacer takes all leftover height and pushes the action button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            if (!isRevealed) {
                val canCheck = selectedOptionId != null
                // The click handler re-checks for a null selection even though the button is
                // disabled without one. It stops any speech in progress, marks the step revealed,
                // and only then calls onReveal, passing the target id only on a wrong answer. For
                // target B and pick A, that call is onReveal(false, "B").
                Button(
                    onClick = {
                        val selected = selectedOptionId ?: return@Button
                        tts.stop()
                        isRevealed = true
                        val correct = selected.id == step.target.id
                        onReveal(correct, if (!correct) step.target.id else null)

                        if (correct) {
                            // Sound and voice feedback follow the engagement flags; the trailing
                            // positional boolean is false here and true in the wrong-answer call.
                            AudioSequencer.onCorrectAnswer(
                                trackId = trackIdForFun,
                                japaneseWord = step.target.target,
                                soundOn = engagement.playSounds,
                                voiceOn = engagement.playVoiceReactions,
                                false
                            )
                        } else {
                            AudioSequencer.onWrongAnswer(
                                trackId = trackIdForFun,
                                correctJapanese = step.target.target,
                                soundOn = engagement.playSounds,
                                voiceOn = engagement.playVoiceReactions,
                                true
                            )
                        }
                    },
                    enabled = canCheck,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                ) {
                    Text("Check")
                }
            } else {
                // Local state is reset before onNext, so if the parent keeps showing the same
                // step, the screen returns to the unanswered state instead of staying revealed.
                Button(
                    onClick = {
                        isRevealed = false
                        selectedOptionId = null
                        onNext()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                ) {
                    Text("Next")
                }
            }
        }
    }
}
