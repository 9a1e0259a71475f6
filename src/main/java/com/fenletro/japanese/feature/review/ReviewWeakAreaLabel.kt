/*
 * Draws an area name as small bold text in the error red colour, with no background or border.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.ui.theme.errorRed

@Composable
internal fun AreaLabel(area: String) {
    // The padding adds 24dp to the width and 10dp to the height around the text, so rows of labels
    // keep that spacing.
    Text(
        text = area,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        color = errorRed
    )
}
