/*
 * Two answer steps share one private layout, DrillStep. Each step keeps its own remembered answer
 * and passes it as answered, along with whether it equals the step's expected answer, and fills
 * the input slot with choice buttons or with a text field and a Check button. Once answered is
 * non-null, DrillStep adds the verdict line and a Next button. The input controls disable
 * themselves once an answer is set, which is what limits onAnswered to one call per composition.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

// Steps that grade one answer themselves: report it once through onAnswered, then go on with onNext.

@Composable
fun ParticleQuizStepScreen(step: LessonStep.ParticleQuizStep, onAnswered: (Boolean) -> Unit, onNext: () -> Unit) {
    // picked stays null until a choice is made; the same value drives the enabled buttons and
    // DrillStep's answered.
    var picked by remember { mutableStateOf<String?>(null) }
    DrillStep(
        title = "Choose the particle",
        prompt = step.sentenceJa,
        answered = picked,
        correct = picked == step.correctAnswer,
        expected = step.correctAnswer,
        onNext = onNext,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each click records the choice before reporting it. Because every button turns
            // disabled once picked is set, a second tap cannot report again. The match is exact
            // string equality.
            step.options.forEach { choice ->
                OutlinedButton(
                    onClick = { picked = choice; onAnswered(choice == step.correctAnswer) },
                    enabled = picked == null,
                ) { Text(choice) }
            }
        }
    }
}

@Composable
fun ConjugationDrillStepScreen(step: LessonStep.ConjugationDrillStep, onAnswered: (Boolean) -> Unit, onNext: () -> Unit) {
    // input is the live text, and checked is the trimmed text frozen when Check is pressed. Typing
    // "  tabeta " against the answer tabeta stores tabeta and counts as correct.
    var input by remember { mutableStateOf("") }
    var checked by remember { mutableStateOf<String?>(null) }
    DrillStep(
        title = "Conjugate: ${step.formName}",
        prompt = step.baseForm,
        answered = checked,
        correct = checked == step.answer,
        expected = step.answer,
        onNext = onNext,
    ) {
        OutlinedTextField(value = input, onValueChange = { input = it }, enabled = checked == null, singleLine = true)
        // A blank or whitespace-only input cannot be submitted. After trimming, the comparison is
        // exact, so case and inner spaces count.
        Button(
            onClick = { checked = input.trim(); onAnswered(input.trim() == step.answer) },
            enabled = checked == null && input.isNotBlank(),
        ) { Text("Check") }
    }
}

/**
 * correct is computed by the caller even before an answer exists, but it is read only once
 * answered is non-null.
 */
@Composable
private fun DrillStep(
    title: String,
    prompt: String,
    answered: String?,
    correct: Boolean,
    expected: String,
    onNext: () -> Unit,
    input: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.labelLarge, color = japanesePrimary)
        Text(prompt, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        input()
        if (answered != null) {
            // A wrong answer against the expected は shows "Answer: は" in the error colour; a right
            // one shows "Correct!" in green.
            Text(if (correct) "Correct!" else "Answer: $expected", color = if (correct) successGreen else errorRed)
            Spacer(Modifier.height(12.dp))
            Button(
                onClick = onNext,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = japanesePrimary),
            ) { Text("Next") }
        }
    }
}
