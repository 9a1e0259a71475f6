/*
 * Draws the inside of one goal option card. The minute count is shown large and bold, with its
 * label underneath, and both are stacked and centered. Selection only changes the colors: text is
 * white when the card is selected and uses theme surface colors otherwise.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ScheduleStepCardContent(
    private val mins: Int,
    private val isSelected: Boolean,
    private val label: String
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The number is shown on its own, with no unit attached in this text.
            Text(
                text = "$mins",
                color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
            // Line breaks in the label become bullets, so a label of "a\nb" shows as "a • b" on
            // one line.
            Text(
                text = label.replace("\n", " • "),
                color = if (isSelected) Color.White.copy(alpha = 0.8f) else MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }

}
