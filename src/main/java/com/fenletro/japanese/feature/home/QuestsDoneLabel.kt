/*
 * Draws a small bold label in the primary theme colour that shows how many quests are finished out
 * of the total.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.ui.theme.japanesePrimary

@Composable
internal fun QuestsDoneLabel(questsDone: Int, questTotal: Int) {
    // Both counts are printed unchanged, so 2 and 3 read "2/3 done"; the padding matches the quick
    // review label so the two look alike.
    Text(
        "$questsDone/$questTotal done",
        color = japanesePrimary,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
    )
}
