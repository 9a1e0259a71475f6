/*
 * A settings sheet body with seven switch rows and a three-chip text size picker, each editing one
 * field of LessonDisplaySettings. Nothing is held locally, and every control builds its new value
 * with copy on the config it was drawn from.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The lesson's display settings. Each change hands a whole new settings value to [onChange], which
 * stores it; the sheet shows [config] as it comes back.
 */
@Composable
fun LessonSettingsSheetContent(
    config: LessonDisplaySettings,
    onChange: (LessonDisplaySettings) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp)) {
        Text("Lesson settings", style = MaterialTheme.typography.titleMedium)
        // copy changes only the named field and carries every other setting over unchanged.
        SettingSwitch("Show romaji", config.showRomaji) { onChange(config.copy(showRomaji = it)) }
        SettingSwitch("Show furigana", config.showFurigana) { onChange(config.copy(showFurigana = it)) }
        SettingSwitch("Show translation", config.showTranslation) { onChange(config.copy(showTranslation = it)) }
        Text("Text size", modifier = Modifier.padding(top = 8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The left strings are the values written to fontSizeKey. A fontSizeKey outside these
            // three leaves no chip selected.
            listOf("small" to "Small", "default" to "Default", "large" to "Large").forEach { (key, label) ->
                FilterChip(
                    selected = config.fontSizeKey == key,
                    onClick = { onChange(config.copy(fontSizeKey = key)) },
                    label = { Text(label) },
                )
            }
        }
        SettingSwitch("Slow audio", config.audioSlow) { onChange(config.copy(audioSlow = it)) }
        SettingSwitch("Sound effects", config.soundEffectsEnabled) { onChange(config.copy(soundEffectsEnabled = it)) }
        SettingSwitch("Voice reactions", config.voiceReactionsEnabled) { onChange(config.copy(voiceReactionsEnabled = it)) }
        SettingSwitch("Animations", config.lessonAnimationsEnabled) { onChange(config.copy(lessonAnimationsEnabled = it)) }
    }
}

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width left over, which pushes the switch to the end
        // of the row.
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
