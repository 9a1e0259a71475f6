/*
 * Builds the Profile tab as one `LazyColumn` fed by `ProfileViewModel.uiState`. Most rows are item
 * wrappers that receive the whole `State`, and the composables defined here draw the individual
 * sections: the hero banner, the XP bar, stat cards, the streak strip, the journey card, the SRS
 * summary, the learning-plan card, section headers and achievement badges. The list content
 * depends on the state: the SRS row exists only when stats are present, and the achievement rows
 * follow the current list. A fixed row of links at the bottom opens settings, the dictionary and
 * the weekly report.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.fenletro.japanese.core.database.entity.AchievementEntity
import com.fenletro.japanese.core.domain.sm2.SRSStats
import com.fenletro.japanese.core.ui.theme.JapanesePrimary
import com.fenletro.japanese.core.ui.theme.JapanesePrimaryDark

/** The Profile tab: the list of the profile pieces, top to bottom. */
@Composable
fun ProfileScreen(
    onOpenLevelMap: () -> Unit,
    profileBannerAdUnitId: String,
    onOpenSettings: () -> Unit = {},
    onOpenDictionary: () -> Unit = {},
    onOpenWeeklyReport: () -> Unit = {},
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // The `State` object is passed along as-is rather than unwrapped, so each item reads `.value`
    // itself when it composes.
    val state = viewModel.uiState.collectAsState()
    LazyColumn(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        item { ProfileScreenHeroItem(state) }
        item { ProfileScreenXpItem(state) }
        item { StatsRow(state) }
        item { ProfileScreenCalendarItem(state) }
        item { ProfileScreenJourneyCard(onOpenLevelMap) }
        // The SRS row is added only while `srsStats` is non-null, so the list's item count changes
        // with it.
        state.value.srsStats?.let { srs -> item { SrsStatsItem(srs) } }
        item { WeakAreasRow(state) }
        // `LearningPlanItem` returns a composable that needs the item scope, hence the immediate
        // `(this)` invocation.
        item { LearningPlanItem(state, viewModel)(this) }
        item { ProfileScreenAdItem(profileBannerAdUnitId) }
        item { AchievementsHeader(state) }
        // The achievement list is read once while the list content is built. Each row then takes
        // its entry by index from this same list.
        val achievements = state.value.achievements
        // There is one item per achievement. `NullContentType` returns null for each of them, so
        // no item gets a content type.
        items(achievements.size, contentType = ItemContentTypeLookup(NullContentType, achievements)) {
            AchievementItem(achievements)(this, it)
        }
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // The links are built from fixed label-to-callback pairs in display order. All
                // three callbacks default to doing nothing.
                listOf("Settings" to onOpenSettings, "My Dictionary" to onOpenDictionary, "Weekly Report" to onOpenWeeklyReport)
                    .forEach { (label, open) -> Text(label, Modifier.clickable(onClick = open), color = JapanesePrimary, style = MaterialTheme.typography.labelLarge) }
            }
        }
    }
}

@Composable
internal fun ProfileHeroBanner(state: ProfileUiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(JapanesePrimary, JapanesePrimaryDark)))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("🎌", fontSize = 48.sp)
        Text("Level ${state.level}", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = Color.White)
        Text("${state.xp} XP", style = MaterialTheme.typography.bodyMedium, color = Color.White)
    }
}

/** Progress through the current level: one level per 500 XP, as the view model counts. */
@Composable
internal fun XpProgressSection(progress: ProfileUiState, modifier: Modifier = Modifier) {
    // The bar shows XP within the current level as `(xp % 500) / 500`. For example, 1,250 XP gives
    // 250, so the bar is at 0.5. The animation smooths every change, including the drop back
    // towards 0 when a 500 boundary is crossed.
    val animPct = animateFloatAsState((progress.xp % 500) / 500f, label = "xp_pct")
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Level ${progress.level}", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
            // The label uses the same remainder, so 1,250 XP reads "250 / 500 XP".
            Text("${progress.xp % 500} / 500 XP", style = MaterialTheme.typography.labelMedium)
        }
        Spacer(Modifier.height(6.dp))
        // The progress is passed as a function, not a plain value, so the indicator fetches the
        // latest animated fraction whenever it reads it.
        LinearProgressIndicator(progress = AnimatedProgressReader(animPct), modifier = Modifier.fillMaxWidth().height(8.dp), color = JapanesePrimary)
    }
}

@Composable
internal fun StatCard(icon: String, label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Card(modifier, shape = RoundedCornerShape(14.dp)) {
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(icon, fontSize = 22.sp)
            Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = color)
            Text(label, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** The last seven days, the most recent [streak] of them lit. */
@Composable
internal fun StreakCalendarTeaser(streak: Int, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        Text("🔥 $streak-day streak", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Circles run from day 6 down to day 0, left to right. A circle is lit when its day
            // number is below `streak`. A streak of 3 lights the three rightmost circles, 7 or
            // more lights all of them, and 0 or less lights none.
            for (day in 6 downTo 0) {
                val lit = day < streak
                Box(
                    Modifier.size(32.dp).background(if (lit) JapanesePrimary else MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                    contentAlignment = Alignment.Center,
                ) { if (lit) Text("✓", color = Color.White) }
            }
        }
    }
}

@Composable
internal fun LearningJourneySectionContent() {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("🗺️", fontSize = 28.sp)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text("Learning Journey", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text("See your levels on the map", style = MaterialTheme.typography.bodySmall)
        }
        Text("›", fontSize = 24.sp)
    }
}

@Composable
internal fun SrsStatsSection(srs: SRSStats, modifier: Modifier = Modifier) {
    Card(modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text("🧠 Review (SRS)", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // All four counts are printed exactly as `SRSStats` reports them. Nothing checks that
            // they add up.
            Text("${srs.totalCards} cards: ${srs.matureCards} mature, ${srs.youngCards} young, ${srs.newCards} new")
            // The rate is scaled and truncated, not rounded, so 0.876 shows as 87%.
            Text("Retention ${(srs.retentionRate * 100).toInt()}%")
            Text("Review streak ${srs.currentStreak}d (best ${srs.longestStreak}d)")
        }
    }
}

@Composable
internal fun LearningPlanCard(plan: String, isLoading: Boolean, onAnalyseClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(modifier.fillMaxWidth().padding(vertical = 8.dp), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text("🤖 AI Learning Plan", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            // Loading takes priority over everything else. Without a plan, only the analyse button
            // shows. With a plan, the text is followed by a regenerate button that calls the same
            // `onAnalyseClick`.
            when {
                isLoading -> CircularProgressIndicator(Modifier.size(24.dp))
                plan.isBlank() -> Button(onClick = onAnalyseClick) { Text("ANALYSE MY PROGRESS") }
                else -> {
                    Text(plan, style = MaterialTheme.typography.bodyMedium)
                    Button(onClick = onAnalyseClick) { RegenerateLabel() }
                }
            }
        }
    }
}

@Composable
internal fun SectionHeader(title: String, emoji: String, trailing: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("$emoji  $title", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(trailing, style = MaterialTheme.typography.labelMedium)
    }
}

/** One achievement as a badge tile: faded while locked; a tap opens its details in a sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AchievementCard(achievement: AchievementEntity, modifier: Modifier = Modifier) {
    // Each card keeps its own sheet flag, so opening one badge does not affect the others.
    val showSheet = remember { mutableStateOf(false) }
    Card(
        modifier.fillMaxWidth()
            .then(if (achievement.isUnlocked) Modifier else Modifier.graphicsLayer(BadgeTileFadedLayer))
            .clickable { showSheet.value = true },
        shape = RoundedCornerShape(14.dp),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(if (achievement.isUnlocked) "🏆" else "🔒", fontSize = 26.sp)
            Column(Modifier.padding(start = 12.dp)) {
                Text(achievement.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text(achievement.description, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    // The sheet exists only while the flag is true. `BadgeTileDismissSheet` receives the same flag
    // holder.
    if (showSheet.value) {
        ModalBottomSheet(onDismissRequest = BadgeTileDismissSheet(showSheet)) {
            Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(achievement.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(achievement.description)
                // The sheet repeats the title and description and states the lock status in words.
                Text(if (achievement.isUnlocked) "Unlocked" else "Locked", color = JapanesePrimary)
            }
        }
    }
}
