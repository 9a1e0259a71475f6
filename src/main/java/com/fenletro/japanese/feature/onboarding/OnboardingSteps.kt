/*
 * Drives a three-step onboarding flow. The step index lives in `OnboardingViewModel.currentStep`,
 * and every transition goes through small action objects built from the view model, so this file
 * only renders the steps. The flow runs from a level choice, to a daily-goal choice, to a final
 * screen whose button completes onboarding and calls `onStart`. The choices made inside each step
 * are kept in local remembered state.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * These are display-only choices for the level step. The picked index is kept only in
 * `LevelStep`'s state, and `NextStepAction` receives just the view model.
 */
private val levelOptions = listOf(
    OnboardingOption("🌱", "Complete beginner", "I don't know any Japanese yet"),
    OnboardingOption("📖", "I know some kana", "I can read a little hiragana"),
    OnboardingOption("🎌", "I know the basics", "I want to keep building"),
)

/**
 * Each pair is minutes per day with its label. The default of 15 in `ScheduleStep` corresponds to
 * "Serious".
 */
private val goalOptions = listOf(5 to "Casual", 10 to "Regular", 15 to "Serious", 20 to "Intense")

@Composable
fun OnboardingScreen(onStart: () -> Unit, viewModel: OnboardingViewModel = hiltViewModel()) {
    // Collecting the flow as state makes the whole screen recompose whenever the view model
    // changes the step.
    val step by viewModel.currentStep.collectAsState()
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        // The back button is hidden on the first step.
        if (step > 0) TextButton(onClick = PreviousStepAction(viewModel), content = OnboardingGoBackLabel)
        AnimatedContent(targetState = step, transitionSpec = IndexContentTransform, label = "onboardingStep") { current ->
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Steps 0 and 1 have their own screens. Any other value, including anything beyond
                // 2, shows the final screen.
                when (current) {
                    0 -> LevelStep(viewModel)
                    1 -> ScheduleStep(DailyGoalChosenAction(viewModel))
                    else -> {
                        Text("You're all set!", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                        Text("Next, pick the course you want to follow.")
                        Button(onClick = CompleteOnboardingAction(viewModel, onStart), modifier = Modifier.fillMaxWidth()) {
                            Text("Start learning")
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LevelStep(viewModel: OnboardingViewModel) {
    // Because this is `remember`, the choice resets to the first option whenever the step leaves
    // composition, for example after going back from a later step.
    val selected = remember { mutableStateOf(0) }
    Text("How much Japanese do you know?", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
    levelOptions.forEachIndexed { idx, option ->
        Card(
            onClick = LevelStepSelectAction(idx, selected),
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = if (selected.value == idx) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
            ),
        ) {
            Text("${option.emoji}  ${option.title}", Modifier.padding(start = 16.dp, top = 12.dp), fontWeight = FontWeight.SemiBold)
            Text(option.subtitle, Modifier.padding(start = 16.dp, bottom = 12.dp), style = MaterialTheme.typography.bodySmall)
        }
    }
    Button(onClick = NextStepAction(viewModel), modifier = Modifier.fillMaxWidth()) { Text("Continue") }
}

@Composable
private fun ScheduleStep(onContinue: (Int) -> Unit) {
    // Like the level choice, the goal resets to 15 minutes each time this step re-enters
    // composition.
    val selectedGoal = remember { mutableIntStateOf(15) }
    Text("Pick a daily goal", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each option is a pair destructured into its minute value and label. Selection is tested
        // by the minute value, which therefore must be unique.
        goalOptions.forEach { (mins, label) ->
            val isSelected = selectedGoal.intValue == mins
            // `weight(1f)` gives all four cards the same width across the row.
            Card(
                onClick = SelectGoalAction(mins, selectedGoal),
                modifier = Modifier.weight(1f),
                colors = CardDefaults.cardColors(
                    containerColor = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                ),
                content = { ScheduleStepCardContent(mins, isSelected, label)(this) },
            )
        }
    }
    // This summary reads the same `selectedGoal` state holder as the cards, so it updates as soon
    // as a card is tapped.
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
        ScheduleStepGoalTitle(selectedGoal)()
    }
    // `onContinue` is the `DailyGoalChosenAction` passed down from `OnboardingScreen`.
    Button(onClick = ScheduleContinueAction(onContinue, selectedGoal), modifier = Modifier.fillMaxWidth()) { Text("Continue") }
}
