/*
 * Lays out four equal-width stat cards in one row, reading lessons, words, average speaking score
 * and streak from the profile UI state. Each card has its own theme colour. The score gets a
 * percent sign and the streak gets a d, so a streak of 5 shows as 5d.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.ui.theme.errorRed
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.japaneseAccentDark
import com.fenletro.japanese.core.ui.theme.successGreen

@Composable
internal fun StatsRow(state: State<ProfileUiState>) {
    // Top alignment lines the cards up by their top edges when their contents differ in height;
    // spacedBy puts 10dp between cards but not at the row's ends.
    Row(
        modifier              = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment     = Alignment.Top
    ) {
        // Each weight(1f) takes an equal quarter of the width left after the three 10dp gaps.
        StatCard(
            icon   = "📚",
            label  = "Lessons",
            value  = "${state.value.lessonsCompleted}",
            color  = japanesePrimary,
            modifier = Modifier.weight(1f)
        )
        StatCard(
            icon   = "📖",
            label  = "Words",
            value  = "${state.value.wordsLearned}",
            color  = japaneseAccentDark,
            modifier = Modifier.weight(1f)
        )
        StatCard(
            icon   = "🎤",
            label  = "Avg Score",
            value  = "${state.value.averageSpeakingScore}%",
            color  = successGreen,
            modifier = Modifier.weight(1f)
        )
        StatCard(
            icon   = "🔥",
            label  = "Streak",
            value  = "${state.value.streak}d",
            color  = errorRed,
            modifier = Modifier.weight(1f)
        )
    }
}
