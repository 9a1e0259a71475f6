/*
 * Draws a small bold label in the dark accent colour that tells how many quick-review items are
 * due.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.ui.theme.japaneseAccentDark

@Composable
internal fun QuickReviewDueLabel(quickReviewDue: Int) {
    // The count is printed unchanged, so 4 reads "4 due" and 0 reads "0 due"; the padding matches
    // the quests label.
    Text(
        "$quickReviewDue due",
        color = japaneseAccentDark,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
