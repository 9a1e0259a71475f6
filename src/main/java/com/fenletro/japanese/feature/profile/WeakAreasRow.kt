/*
 * Shows each weak area from the profile UI state as a red, pill-shaped tag, placed left to right
 * in a single row and followed by a fixed 8dp gap. The row neither wraps nor scrolls.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.ui.theme.errorRed

@Composable
internal fun WeakAreasRow(state: State<ProfileUiState>) {
    Row(
        modifier              = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // An empty weakAreas list leaves the row with no children, but the spacer below still adds
        // its 8dp.
        state.value.weakAreas.forEach { area ->
            Surface(
                shape = RoundedCornerShape(50),
                color = errorRed.copy(alpha = 0.12f)
            ) {
                // Each area is inserted as its string form after the warning sign, over a 12%
                // alpha tint of the same red used for the text.
                Text(
                    text     = "⚠️  $area",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    color    = errorRed,
                    style    = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
    Spacer(Modifier.height(8.dp))
}
