/*
 * Shows a centered headline with the selected daily goal in minutes. It reads
 * selectedGoal.intValue during composition, so Compose redraws this text whenever that state
 * changes, for example when SelectGoalAction writes a new value.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class ScheduleStepGoalTitle(private val selectedGoal: MutableIntState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "🎯  ${selectedGoal.intValue} minutes per day",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 14.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }

}
