/*
 * Renders one fill-in-the-blank quiz step: a Japanese sentence with its English line, a list of
 * word options, and a single button that reads Check before the answer is revealed and Continue
 * after. Tapping an option only records it in local state. Check compares the pick with the answer
 * by Word.id, reports the result through onReveal, locks the options and starts the sound and
 * voice feedback. After that a reaction text appears and a wrong pick makes the options shake.
 * Continue clears the local state and passes control back through onNext.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import com.fenletro.japanese.core.ui.engagement.FunContentManager
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

@Composable
fun FillBlankStepScreen(
    step: LessonStep.FillBlankStep,
    trackIdForFun: String,
    engagement: LessonEngagement,
    onReveal: (Boolean, String?) -> Unit,
    onNext: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, so both managers are initialised once each time this screen enters
    // composition. They get the application context rather than the Activity's, and onDispose does
    // nothing.
    DisposableEffect(Unit) {
        SoundManager.init(context.applicationContext)
        VoiceReactionManager.init(context.applicationContext)
        onDispose { }
    }

    // Selection and reveal state start over whenever the step's answer changes
    var selected by remember(step.answer.id) { mutableStateOf<Word?>(null) }
    // Because both states are keyed on the answer id, moving to a step with a different answer
    // starts fresh with nothing picked and nothing revealed.
    var revealed by remember(step.answer.id) { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Complete the sentence",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(24.dp))

        Text(
            text = step.sentenceJa,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = step.sentenceEn,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(28.dp))

        // Shakes only after reveal and only for a wrong pick. A null pick cannot reach the
        // revealed state, because Check returns early without one.
        val shakeWrong = revealed && selected?.id != step.answer.id
        ShakeWrapper(shouldShake = shakeWrong, enabled = engagement.useAnimations, modifier = Modifier.fillMaxWidth()) {
            Column(horizontalAlignment = Alignment.Start) {
                step.options.forEach { option ->
                    val isSel = selected?.id == option.id
                    // After reveal the correct option is marked even when it was not picked. A
                    // wrong answer therefore shows the red pick and the green answer together.
                    val isRight = revealed && option.id == step.answer.id
                    val isWrong = revealed && isSel && option.id != step.answer.id

                    // Branch order matters: a selected correct option after reveal satisfies both
                    // isRight and isSel, and it must turn green rather than take the light
                    // selection tint.
                    val bg = when {
                        isRight -> successGreen
                        isWrong -> errorRed
                        isSel -> japanesePrimary.copy(alpha = 0.15f)
                        else -> MaterialTheme.colorScheme.surfaceVariant
                    }
                    // White text is used only on the solid green or red backgrounds; the other
                    // backgrounds keep the theme's onSurface colour.
                    val fg = if (isRight || isWrong) Color.White else MaterialTheme.colorScheme.onSurface

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 6.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(bg)
                            .border(
                                2.dp,
                                if (isSel) japanesePrimary else Color.Transparent,
                                RoundedCornerShape(14.dp)
                            )
                            .clickable(enabled = !revealed) {
                                SoundManager.play(SoundManager.Sound.TAP_CARD, enabled = engagement.playSounds)
                                selected = option
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = option.target,
                            fontWeight = FontWeight.Bold,
                            fontSize = 22.sp,
                            color = fg,
                            modifier = Modifier.weight(1f)
                        )
                        Text(text = option.translation, fontSize = 14.sp, color = fg.copy(alpha = 0.9f))
                    }
                }
            }
        }

        if (revealed) {
            val wasCorrect = selected?.id == step.answer.id
            // Keyed on answer, reveal and correctness, so the reaction is chosen once per reveal
            // instead of being fetched again on every recomposition.
            val reaction = remember(step.answer.id, revealed, wasCorrect) {
                if (wasCorrect) FunContentManager.getCorrectReaction(trackIdForFun)
                else FunContentManager.getWrongReaction(trackIdForFun)
            }
            Spacer(Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = if (wasCorrect) successGreen.copy(alpha = 0.12f) else errorRed.copy(alpha = 0.12f)
            ) {
                Text(
                    text = reaction,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Takes the leftover height, which pushes the button to the bottom of the column.
        Spacer(Modifier.weight(1f))

        if (!revealed) {
            // The button is disabled while nothing is selected. The return@Button in onClick still
            // guards the null case explicitly.
            Button(
                onClick = {
                    val pick = selected ?: return@Button
                    revealed = true
                    val ok = pick.id == step.answer.id
                    onReveal(ok, if (!ok) step.answer.id else null)
                    if (ok) {
                        // The correct path passes speakJapanese = false. The wrong path below
                        // passes speakCorrectWord = true along with the answer's target text.
                        AudioSequencer.onCorrectAnswer(
                            trackIdForFun,
                            step.answer.target,
                            engagement.playSounds,
                            engagement.playVoiceReactions,
                            speakJapanese = false
                        )
                    } else {
                        AudioSequencer.onWrongAnswer(
                            trackIdForFun,
                            step.answer.target,
                            engagement.playSounds,
                            engagement.playVoiceReactions,
                            speakCorrectWord = true
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = selected != null
            ) {
                Text("Check", fontWeight = FontWeight.Bold)
            }
        } else {
            // Clearing revealed and selected before onNext resets the screen even when the next
            // step keeps the same answer id, because the remember keys alone would not reset it
            // then.
            Button(
                onClick = {
                    revealed = false
                    selected = null
                    onNext()
                },
                modifier = Modifier.fillMaxWidth().height(52.dp)
            ) {
                Text("Continue", fontWeight = FontWeight.Bold)
            }
        }
    }
}
