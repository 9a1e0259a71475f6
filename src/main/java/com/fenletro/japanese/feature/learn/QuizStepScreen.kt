/*
 * Renders one multiple-choice quiz step whose state lives entirely with the caller:
 * `selectedIndex` says which option is picked, and `isCorrect` is null until `onCheck` has been
 * handled and then holds the verdict. The screen only reports taps through `onOptionSelected`,
 * `onCheck`, `onNext` and `onBack`. It then redraws from whatever values come back. The non-null
 * `isCorrect` switches it from answering mode into review mode, which freezes the options, reveals
 * the right answer and swaps Check for Next.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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

/**
 * Like TranslationStepScreen: the caller owns the selection and the result (null until checked).
 * The hint shows before checking, the explanation after.
 */
@Composable
fun QuizStepScreen(
    step: LessonStep.QuizStep,
    selectedIndex: Int,
    isCorrect: Boolean?,
    onOptionSelected: (Int) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onCheck: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(step.prompt, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
        // The hint is shown only while the step is unchecked, and a blank hint draws nothing, not
        // even its padding.
        if (isCorrect == null && step.hint.isNotBlank()) {
            Text("💡 ${step.hint}", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 8.dp))
        }
        Spacer(Modifier.height(24.dp))
        step.options.forEachIndexed { index, option ->
            val isSelected = selectedIndex == index
            // The order of these cases sets priority. Once checked, the correct option is always
            // green, even if it was also the pick. A wrong pick is red, and an unchecked pick gets
            // a light tint. For example, with `correctIndex` 1 and `selectedIndex` 2 after a wrong
            // answer, option 1 is green, option 2 is red and the rest use the surface colour.
            val bg = when {
                isCorrect != null && index == step.correctIndex -> successGreen
                isCorrect == false && isSelected -> errorRed
                isSelected -> japanesePrimary.copy(alpha = 0.2f)
                else -> MaterialTheme.colorScheme.surface
            }
            // The border follows the selection in both modes. Clicks are disabled as soon as
            // `isCorrect` is non-null, so the answer cannot be changed after checking.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(bg)
                    .border(2.dp, if (isSelected) japanesePrimary else Color.LightGray, RoundedCornerShape(16.dp))
                    .clickable(enabled = isCorrect == null) { onOptionSelected(index) }
                    .padding(18.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(option, fontSize = 18.sp)
            }
        }
        // The explanation appears only after checking and takes the verdict's colour. A blank
        // explanation is skipped.
        if (isCorrect != null && step.explanation.isNotBlank()) {
            Text(
                step.explanation,
                color = if (isCorrect) successGreen else errorRed,
                modifier = Modifier.padding(top = 16.dp),
            )
        }
        Spacer(Modifier.height(24.dp))
        // Check stays disabled while `selectedIndex` is negative, so a negative index means
        // nothing is chosen. Back is offered only before checking, and Next is the only action
        // afterwards.
        if (isCorrect == null) {
            Button(onClick = onCheck, enabled = selectedIndex >= 0, modifier = Modifier.fillMaxWidth().height(52.dp), content = QuizCheckLabel)
            TextButton(onClick = onBack) { Text("← Back") }
        } else {
            Button(onClick = onNext, modifier = Modifier.fillMaxWidth().height(52.dp), content = QuizNextLabel)
        }
    }
}
