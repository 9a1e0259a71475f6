/*
 * Renders one translation exercise as a stateless composable: the caller owns the chosen index and
 * the check result, and receives taps through the three callbacks. While isCorrect is null,
 * choices can be tapped and a Check button waits for a selection. Once the caller sets isCorrect,
 * the choices lock, colours reveal the answer, any explanation appears and the button becomes
 * Next.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

@Composable
fun TranslationStepScreen(
    step: LessonStep.TranslationStep,
    selectedIndex: Int,
    isCorrect: Boolean?,
    onSelectOption: (Int) -> Unit,
    onCheck: () -> Unit,
    onNext: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Translate this", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(8.dp))
        Text(
            step.english,
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(32.dp))

        step.choices.forEachIndexed { index, choice ->
            val isSelected = selectedIndex == index
            // Once any check result exists, the correct choice is marked whether or not it was
            // picked, so a wrong answer still shows the right one.
            val isThisCorrect = isCorrect != null && index == step.correctIndex
            // Only the user's own pick turns red, and only after a failed check; for example, with
            // three choices, correctIndex 1, selectedIndex 2 and isCorrect false, index 1 is
            // green, index 2 red and index 0 plain surface.
            val isThisWrong = isCorrect == false && isSelected

            // The order of the when gives the correct highlight priority over the wrong one and
            // the selection tint, so a correct pick shows green, and the colour fades to each new
            // target.
            val bg by animateColorAsState(
                targetValue = when {
                    isThisCorrect -> successGreen
                    isThisWrong -> errorRed
                    isSelected -> japanesePrimary.copy(alpha = 0.2f)
                    else -> MaterialTheme.colorScheme.surface
                },
                label = "bgColor"
            )
            // White text goes only on the solid green or red fills; the faint selection tint keeps
            // the normal surface text colour.
            val textColor = when {
                isThisCorrect || isThisWrong -> Color.White
                else -> MaterialTheme.colorScheme.onSurface
            }
            // The border uses the same precedence as the fill, but an unchecked selection gets a
            // full-strength primary outline over a fill that is only a 20 percent tint.
            val borderColor = when {
                isThisCorrect -> successGreen
                isThisWrong -> errorRed
                isSelected -> japanesePrimary
                else -> MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
            }

            // Clicks work only while isCorrect is null, so the answer cannot change after
            // checking; clip comes before background so the fill takes the rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(bg)
                    .border(2.dp, borderColor, RoundedCornerShape(16.dp))
                    .clickable(enabled = isCorrect == null) { onSelectOption(index) }
                    .padding(20.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(choice, color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            }
        }

        // The explanation appears only after checking, is skipped when blank, and is tinted to
        // match the outcome.
        if (isCorrect != null && step.explanation.isNotBlank()) {
            Spacer(Modifier.height(24.dp))
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = if (isCorrect) successGreen.copy(alpha = 0.1f) else errorRed.copy(alpha = 0.1f)
            ) {
                Text(
                    step.explanation,
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (isCorrect) successGreen else errorRed
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        // Check stays disabled while selectedIndex is negative, so nothing can be checked with no
        // choice made; after checking, Next replaces it.
        if (isCorrect == null) {
            Button(
                onClick = onCheck,
                enabled = selectedIndex >= 0,
                modifier = Modifier.fillMaxWidth().height(52.dp)
            ) { Text("Check") }
        } else {
            Button(
                onClick = onNext,
                modifier = Modifier.fillMaxWidth().height(52.dp)
            ) { Text("Next") }
        }
    }
}
