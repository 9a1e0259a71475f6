/*
 * Shows one multiple-choice reading question: a prompt, a two-column grid of word tiles, and a
 * Check or Continue button. Tapping a tile stores it as the selection. Check locks that choice,
 * reports the result through onReveal and starts sound and voice feedback through AudioSequencer.
 * Continue clears the local state and calls onNext. The selection and revealed flags, compared
 * with the correct word id, decide every tile's colors, the shake and the reaction banner, while
 * the engagement settings switch animations, sounds and voice reactions on or off.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.fenletro.japanese.core.domain.model.ReadPromptType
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
fun ReadChooseStepScreen(
    step: LessonStep.ReadChooseStep,
    trackIdForFun: String,
    engagement: LessonEngagement,
    onReveal: (isCorrect: Boolean, correctWordId: String?) -> Unit,
    onNext: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so both managers are initialised once when this screen first enters
    // composition, using the application context rather than the screen's context; the dispose
    // block does nothing.
    DisposableEffect(Unit) {
        SoundManager.init(context.applicationContext)
        VoiceReactionManager.init(context.applicationContext)
        onDispose { }
    }
    val correctId = step.correct.id
    // Reset selection and revealed state when step changes
    var selected by remember(correctId) { mutableStateOf<Word?>(null) }
    var revealed by remember(correctId) { mutableStateOf(false) }

    // The when is used as a value, so it must cover every prompt type; adding a ReadPromptType
    // value needs a branch here.
    val question = when (step.promptType) {
        ReadPromptType.ROMAJI_TO_KANA   -> "Choose the kana for this reading"
        ReadPromptType.KANA_TO_MEANING  -> "Choose the meaning"
        ReadPromptType.MEANING_TO_KANA  -> "Choose the matching kana"
    }

    // True only after Check, and only when the pick differs from the correct id; it drives the
    // shake below.
    val isWrong = revealed && selected?.id != correctId

    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = question,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(20.dp))

        Text(
            text = step.promptText,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(28.dp))

        // Splits the options into rows of two; for example, four options give two full rows, and
        // three give a last row with one tile that takes the full width because of its weight.
        val rows = step.options.chunked(2)

        ShakeWrapper(shouldShake = isWrong, enabled = engagement.useAnimations, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            rows.forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    row.forEach { word ->
                        val isSelected   = selected?.id == word.id
                        // The correct tile turns green after reveal even if the user did not pick
                        // it, so a wrong answer also shows the right one.
                        val isCorrectAns = revealed && word.id == correctId
                        val isWrongPick  = revealed && isSelected && word.id != correctId

                        // Order matters: the correct and wrong states after reveal take precedence
                        // over the plain selected tint, so a selected correct tile shows green,
                        // not the tint.
                        val bgColor = when {
                            isCorrectAns -> successGreen
                            isWrongPick  -> errorRed
                            isSelected   -> japanesePrimary.copy(alpha = 0.2f)
                            else         -> MaterialTheme.colorScheme.surfaceVariant
                        }
                        // White text is used only on the solid green or red backgrounds; the light
                        // tint and surfaceVariant keep onSurface.
                        val textColor = if (isCorrectAns || isWrongPick) Color.White
                                        else MaterialTheme.colorScheme.onSurface

                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .height(100.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .background(bgColor)
                                .border(
                                    2.dp,
                                    if (isSelected) japanesePrimary else Color.Transparent,
                                    RoundedCornerShape(14.dp),
                                )
                                .clickable(enabled = !revealed) {
                                    // Clicks are disabled once revealed, so the selection cannot
                                    // change after Check.
                                    SoundManager.play(SoundManager.Sound.TAP_CARD, enabled = engagement.playSounds)
                                    selected = word
                                },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            // A meaning question shows the meanings, not the kana.
                            Text(
                                text = if (step.promptType == ReadPromptType.KANA_TO_MEANING) word.translation else word.target,
                                color = textColor,
                                fontSize = 28.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
        }
        } // ShakeWrapper

        // Fun reaction after answering
        if (revealed) {
            // Before reveal, selected is non-null whenever Check could run, so this comparison
            // reflects the checked answer.
            val isCorrect = selected?.id == correctId
            // Keyed on the step, the reveal flag and the result, so the reaction text is fetched
            // once per reveal and stays the same across recompositions.
            val reaction = remember(correctId, revealed, isCorrect) {
                if (isCorrect)
                    FunContentManager.getCorrectReaction(trackIdForFun)
                else
                    FunContentManager.getWrongReaction(trackIdForFun)
            }
            Spacer(Modifier.height(16.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = (if (isCorrect) successGreen else errorRed).copy(alpha = 0.12f),
            ) {
                Text(
                    text = reaction,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Takes up the remaining height so the action button sits at the bottom of the column.
        Spacer(Modifier.weight(1f))

        if (!revealed) {
            // Enabled only when a tile is selected, and the early return covers a null selection
            // anyway; onReveal receives the correct id only for a wrong answer and null for a
            // right one, and the wrong-answer audio is asked to speak the correct word while the
            // correct-answer audio is not.
            Button(
                onClick = {
                    val s = selected ?: return@Button
                    revealed = true
                    val ok = s.id == correctId
                    onReveal(ok, if (!ok) correctId else null)
                    if (ok) AudioSequencer.onCorrectAnswer(
                        trackIdForFun, step.correct.target,
                        engagement.playSounds, engagement.playVoiceReactions,
                        speakJapanese = false,
                    )
                    else AudioSequencer.onWrongAnswer(
                        trackIdForFun, step.correct.target,
                        engagement.playSounds, engagement.playVoiceReactions,
                        speakCorrectWord = true,
                    )
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = selected != null,
            ) { Text("Check") }
        } else {
            // Clears the selection and the reveal before calling onNext, because the remembered
            // state is keyed only on the correct id and would otherwise carry over to a next step
            // that has the same correct word.
            Button(
                onClick = { revealed = false; selected = null; onNext() },
                modifier = Modifier.fillMaxWidth().height(52.dp),
            ) { Text("Continue") }
        } // end revealed
    }
}
