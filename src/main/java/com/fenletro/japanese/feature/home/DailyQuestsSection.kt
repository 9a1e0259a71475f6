package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.domain.model.DailyQuest

/** Today's quests, each with its progress toward its target and its XP reward. */
@Composable
internal fun DailyQuestsSection(quests: List<DailyQuest>) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("Today's quests", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        quests.forEach { quest ->
            Card(Modifier.fillMaxWidth().padding(top = 10.dp)) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(quest.emoji, style = MaterialTheme.typography.titleLarge)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(quest.title, fontWeight = FontWeight.Bold)
                        Text(quest.description, style = MaterialTheme.typography.bodySmall)
                        LinearProgressIndicator(progress = { quest.progress }, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp))
                        Text(
                            if (quest.isCompleted) "✓ Done · +${quest.xpReward} XP"
                            else "${quest.currentCount} / ${quest.targetCount} · +${quest.xpReward} XP",
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}
