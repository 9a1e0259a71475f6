/*
 * Shows the streak calendar teaser as one lazy-list item.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun LazyItemScope.ProfileScreenCalendarItem(state: State<ProfileUiState>) {
    // Only streak is taken from the state, and reading value during composition makes this item
    // recompose when the profile state changes.
    StreakCalendarTeaser(
        streak   = state.value.streak,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
    )
}
