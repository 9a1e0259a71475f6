/*
 * Builds three screens reached from the profile that read storage directly: settings, the user's
 * dictionary and a weekly report. A Hilt entry point fetched from the application context supplies
 * the preferences store and the DAOs. ScreenColumn gives each screen its back button and title,
 * and two small controls bind a preference flow and its suspend setter to a switch row or a chip
 * row. The dictionary and the report load once when they enter composition and don't follow later
 * changes.
 */
package com.fenletro.japanese.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.WordDao
import com.fenletro.japanese.core.database.entity.WordEntity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Singleton bindings for the settings, dictionary and weekly report screens, which have no view model. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppScreensEntryPoint {
    fun appPreferences(): AppPreferences
    fun reviewCardDao(): ReviewCardDao
    fun wordDao(): WordDao
    fun dailyQuestDao(): DailyQuestDao
}

/**
 * Looks the entry point up from the application context and remembers it, so recomposition reuses
 * the same accessor.
 */
@Composable
private fun appScreensEntryPoint(): AppScreensEntryPoint {
    val context = LocalContext.current.applicationContext
    return remember { EntryPointAccessors.fromApplication(context, AppScreensEntryPoint::class.java) }
}

@Composable
private fun ScreenColumn(title: String, onBack: (() -> Unit)?, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The back button is optional, but every screen here passes a callback, so it always
        // shows.
        if (onBack != null) TextButton(onClick = onBack) { Text("← Back") }
        Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        content()
    }
}

@Composable
private fun SettingToggle(label: String, flow: Flow<Boolean>, set: suspend (Boolean) -> Unit) {
    val scope = rememberCoroutineScope()
    // The switch shows off until the flow's first value arrives; after that it reflects only
    // stored values and keeps no local state.
    val on by flow.collectAsState(initial = false)
    // The whole row toggles, so the label can be tapped as well as the switch.
    Row(Modifier.fillMaxWidth().toggleable(on) { scope.launch { set(it) } }, verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // A null onCheckedChange hands clicks to the row's toggleable, which passes the flipped
        // value to set, so a tap on the switch or on the label writes the setting once.
        Switch(checked = on, onCheckedChange = null)
    }
}

@Composable
private fun SettingChoice(label: String, flow: Flow<String>, options: List<String>, set: suspend (String) -> Unit) {
    val scope = rememberCoroutineScope()
    // Starts as an empty string, which matches none of the options, so no chip is selected until
    // the stored value arrives.
    val current by flow.collectAsState(initial = "")
    Text(label)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A chip tap launches set in the screen's scope; the selection moves only when the flow
        // emits the new value.
        options.forEach { option ->
            FilterChip(selected = current == option, onClick = { scope.launch { set(option) } }, label = { Text(option) })
        }
    }
}

/** The stored lesson display settings, changed in place. */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // Each row pairs a preference flow with its setter by function reference, so the screen holds
    // no copy of the values.
    val prefs = appScreensEntryPoint().appPreferences()
    ScreenColumn("Settings", onBack) {
        SettingToggle("Show romaji", prefs.lessonShowRomaji, prefs::setLessonShowRomaji)
        SettingToggle("Show furigana", prefs.lessonShowFurigana, prefs::setLessonShowFurigana)
        SettingToggle("Show translation", prefs.lessonShowTranslation, prefs::setLessonShowTranslation)
        SettingToggle("Sound effects", prefs.lessonSoundEffects, prefs::setLessonSoundEffects)
        SettingToggle("Voice reactions", prefs.lessonVoiceReactions, prefs::setLessonVoiceReactions)
        SettingToggle("Animations", prefs.lessonAnimations, prefs::setLessonAnimations)
        SettingChoice("Font size", prefs.lessonFontSize, listOf("small", "default", "large"), prefs::setLessonFontSize)
        SettingChoice("Audio speed", prefs.lessonAudioSpeed, listOf("slow", "normal"), prefs::setLessonAudioSpeed)
    }
}

/** The words the user has in review. */
@Composable
fun MyDictionaryScreen(onBack: () -> Unit) {
    val entryPoint = appScreensEntryPoint()
    // Runs once: it collects every review card's word id, then fetches those words in one query.
    // The list starts empty, so the placeholder also shows while loading.
    val words by produceState(emptyList<WordEntity>()) {
        val ids = entryPoint.reviewCardDao().getAllCardsOnce().map { it.wordId }
        value = entryPoint.wordDao().getWordsByIds(ids)
    }
    ScreenColumn("My Dictionary", onBack) {
        if (words.isEmpty()) Text("Words from your lessons will appear here.")
        LazyColumn {
            items(words) { word ->
                Text("${word.target}  ·  ${word.romanized}  ·  ${word.translation}", Modifier.padding(vertical = 6.dp))
            }
        }
    }
}

/** Reviews, lessons and quest XP of the last seven days. */
@Composable
fun WeeklyReportScreen(onBack: () -> Unit) {
    val entryPoint = appScreensEntryPoint()
    val report by produceState(Triple(0, 0, 0)) {
        // A rolling window: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms before now.
        val weekAgo = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000
        // A card that was never reviewed has no date and counts as 0, so it falls outside the
        // window.
        val reviews = entryPoint.reviewCardDao().getAllCardsOnce().count { (it.lastReviewDate ?: 0L) >= weekAgo }
        // Quests are read by calendar day instead: today and the six days before, each looked up
        // by the ISO text of its LocalDate.
        val quests = (0L until 7L).flatMap { entryPoint.dailyQuestDao().getForDate(LocalDate.now().minusDays(it).toString()) }
        // The lesson count sums currentCount of COMPLETE_LESSON quests whether or not they are
        // done. XP sums xpReward of completed quests only, so two done quests worth 20 and 30 give
        // 50.
        value = Triple(
            reviews,
            quests.filter { it.type == "COMPLETE_LESSON" }.sumOf { it.currentCount },
            quests.filter { it.isCompleted }.sumOf { it.xpReward },
        )
    }
    ScreenColumn("Weekly Report", onBack) {
        Text("Reviews this week: ${report.first}")
        Text("Lessons this week: ${report.second}")
        Text("Quest XP this week: ${report.third}")
    }
}
