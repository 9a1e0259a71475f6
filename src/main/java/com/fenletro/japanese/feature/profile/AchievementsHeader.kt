/*
 * Renders the achievements section header, with a subtitle counting the achievements whose
 * isUnlocked flag is true.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun AchievementsHeader(state: State<ProfileUiState>) {
    val unlocked = state.value.achievements.count { it.isUnlocked }
    SectionHeader("Achievements", "🎖", "$unlocked unlocked")
}
