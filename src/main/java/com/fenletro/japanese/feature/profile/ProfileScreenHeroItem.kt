/*
 * Renders the profile hero banner from the current profile state as one lazy-list item.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun LazyItemScope.ProfileScreenHeroItem(state: State<ProfileUiState>) {
    ProfileHeroBanner(state.value)
}
