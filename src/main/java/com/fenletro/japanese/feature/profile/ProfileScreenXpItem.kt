/*
 * Shows the XP progress section as one lazy-list item.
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
internal inline fun LazyItemScope.ProfileScreenXpItem(state: State<ProfileUiState>) {
    // The whole profile state is passed as progress and read through value, so the section updates
    // when the state changes.
    XpProgressSection(
        progress = state.value,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
    )
}
