/*
 * Draws a scrollable roadmap of every JourneyLevel and marks each one as completed, current or
 * locked compared with the learner's current level. LevelMapRoute reads uiState from HomeViewModel
 * and passes only the current level and its progress fraction to LevelMapScreen, which keeps no
 * state of its own. For each level, LevelMapScreen works out a state string and a progress value,
 * then hands both to LevelMapCard. LevelMapCard uses that string to choose its gradient, circle
 * color and trailing symbol, and to decide whether to draw a progress bar. The state strings must
 * match exactly in both functions, because any other value falls into the else branches.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.fenletro.japanese.core.domain.model.JourneyLevel

@Composable
fun LevelMapRoute(
    onBack: () -> Unit,
    onOpenLevelUp: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // collectAsState recomposes this route each time uiState emits, so the roadmap follows changes
    // in level and progress with no extra wiring.
    val uiState by viewModel.uiState.collectAsState()
    LevelMapScreen(
        current = uiState.journeyProgress.currentLevel,
        progressFraction = uiState.journeyProgress.levelProgressFraction,
        onBack = onBack,
        onOpenLevelUp = onOpenLevelUp,
    )
}

@Composable
fun LevelMapScreen(
    current: JourneyLevel,
    progressFraction: Float,
    onBack: () -> Unit,
    onOpenLevelUp: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back control is a plain clickable Text that shows an arrow glyph, not an icon
            // button.
            Text(
                text = "←",
                modifier = Modifier.clickable(onClick = onBack),
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.size(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Journey Roadmap",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    "10 levels to Japanese mastery",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Text(
                "Level up",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
                modifier = Modifier.clickable(onClick = onOpenLevelUp),
            )
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Entries are visited in enum declaration order, but the state comes from comparing
            // number, not list position, and the index is ignored. For example, if current.number
            // is 3, the levels numbered 0 to 2 are completed, 3 is current and 4 and above are
            // locked.
            itemsIndexed(JourneyLevel.entries) { _, level ->
                val state = when {
                    level.number < current.number -> "completed"
                    level.number == current.number -> "current"
                    else -> "locked"
                }
                // Completed cards get 1, the current card gets the view model's fraction and
                // locked cards get 0. Only the current card draws a bar, so the other two values
                // are passed but never shown.
                val cardProgress = when (state) {
                    "completed" -> 1f
                    "current" -> progressFraction
                    else -> 0f
                }
                LevelMapCard(
                    level = level,
                    state = state,
                    progress = cardProgress,
                )
            }
            // The trailing spacer adds room below the last card, in addition to the list's content
            // padding.
            item { Spacer(modifier = Modifier.height(24.dp)) }
        }
    }
}

@Composable
private fun LevelMapCard(
    level: JourneyLevel,
    state: String,
    progress: Float,
) {
    // The background is picked per state: a green gradient for completed, blue for current, and
    // grey for locked or any unmatched string.
    val brush = when (state) {
        "completed" -> Brush.horizontalGradient(
            listOf(Color(0xFFE8F5E9), Color(0xFFC8E6C9)),
        )
        "current" -> Brush.horizontalGradient(
            listOf(Color(0xFFE3F2FD), Color(0xFFBBDEFB)),
        )
        else -> Brush.horizontalGradient(
            listOf(Color(0xFFF5F5F5), Color(0xFFEEEEEE)),
        )
    }
    // The container is transparent so the Row's gradient background acts as the card surface,
    // while the Card shape still rounds its corners.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(brush)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the exact string "locked" gets the grey circle. Completed, current and any
            // unmatched string all use the theme's primary color.
            val circleColor = when (state) {
                "locked" -> Color(0xFFBDBDBD)
                else -> MaterialTheme.colorScheme.primary
            }
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(circleColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(level.emoji)
            }
            Spacer(modifier = Modifier.size(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // The number is shown plus one, so a level whose number is 0 is labelled "Level
                // 1".
                Text(
                    "Level ${level.number + 1}: ${level.title}",
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    level.subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                if (state == "current") {
                    Spacer(modifier = Modifier.height(6.dp))
                    // coerceIn keeps the bar within its range. A fraction of 1.2 draws as full and
                    // -0.1 draws as empty.
                    LinearProgressIndicator(
                        progress = { progress.coerceIn(0f, 1f) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp),
                    )
                }
            }
            // The status symbol follows the same three-way split, and any string other than
            // completed or current shows the lock.
            Text(
                text = when (state) {
                    "completed" -> "✓"
                    "current" -> "▶"
                    else -> "🔒"
                },
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
