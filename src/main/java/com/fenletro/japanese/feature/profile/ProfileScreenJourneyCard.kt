/*
 * Shows the learning-journey section inside a tinted card that opens the journey map when tapped.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The callback is noinline because it is passed on to clickable as a value rather than called
 * inline.
 */
@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun LazyItemScope.ProfileScreenJourneyCard(noinline onOpenJourneyMap: () -> Unit) {
    // Clickable comes after padding, so only the card itself reacts to taps, not its 20 dp side
    // margins or 8 dp vertical margins.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .clickable(onClick = onOpenJourneyMap),
        shape  = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f),
        ),
    ) {
        LearningJourneySectionContent()
    }
}
