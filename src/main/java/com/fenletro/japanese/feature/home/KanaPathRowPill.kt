/*
 * Shows one kana row's label as green, semibold text, with rowPillLabel building the string from
 * the full character list and the row index.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar

@Composable
internal fun KanaPathRowPill(
    chars: List<AlphabetPathChar>,
    rowIndex: Int,
) {
    // The 14 dp horizontal and 6 dp vertical padding set the label's margins. This composable
    // draws no background of its own.
    Text(
        text =
            rowPillLabel(
                chars,
                rowIndex,
            ),
        modifier =
            Modifier.padding(
                horizontal = 14.dp,
                vertical = 6.dp,
            ),
        style = MaterialTheme.typography.labelMedium,
        color = PathCompletedGreen,
        fontWeight = FontWeight.SemiBold,
    )
}
