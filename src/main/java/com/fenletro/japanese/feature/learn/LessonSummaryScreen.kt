/*
 * Lays out the end-of-lesson results in one centred column, followed by the action buttons. Skill
 * lines appear only for skills that had items, the premium hint only for non-premium users who
 * made mistakes, and the retry button only when there were mistakes. The bonus block needs both
 * rewardedBonusAvailable and a non-null onRequestRewardedBonus.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.ui.theme.japaneseAccent
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

/**
 * The finished lesson: XP, accuracy, stars and the skill counts. The rewarded bonus can be asked
 * for once; [onRequestRewardedBonus] gets the callback that marks it claimed.
 */
@Composable
fun LessonSummaryScreen(
    uiState: LessonUiState,
    isPremium: Boolean,
    onContinue: () -> Unit,
    onRetryMistakes: () -> Unit,
    onNavigateToQuests: () -> Unit,
    rewardedBonusAvailable: Boolean,
    onRequestRewardedBonus: ((() -> Unit) -> Unit)?,
) {
    // The claimed flag lives only in this composition, starts false, and is changed only through
    // the setter built around it.
    val rewardedBonusClaimed = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Lesson complete!", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        // Filled stars come first and empty stars pad the row to three: 2 stars show ★★☆. With 5
        // stars, coerceAtLeast(0) leaves no empty stars, giving ★★★★★.
        Text("★".repeat(uiState.stars) + "☆".repeat((3 - uiState.stars).coerceAtLeast(0)), fontSize = 40.sp, color = japaneseAccent)
        Spacer(Modifier.height(12.dp))
        Text("+${uiState.xpEarned} XP", style = MaterialTheme.typography.titleLarge, color = japanesePrimary, fontWeight = FontWeight.Bold)
        // toInt drops any fraction, so an accuracy of 87.9 shows as 87%.
        Text("Accuracy ${uiState.accuracy.toInt()}%", style = MaterialTheme.typography.titleMedium, color = successGreen)
        Text("Mistakes ${uiState.mistakes}", style = MaterialTheme.typography.bodyMedium)
        if (uiState.listeningTotal > 0) Text("Listening ${uiState.listeningCorrect} / ${uiState.listeningTotal}")
        if (uiState.readingTotal > 0) Text("Reading ${uiState.readingCorrect} / ${uiState.readingTotal}")
        if (uiState.writingTotal > 0) Text("Writing ${uiState.writingCorrect} / ${uiState.writingTotal}")
        // The average is truncated, so [80, 95] averages 87.5 and shows 87%. An empty list is
        // skipped.
        if (uiState.speakingScores.isNotEmpty()) Text("Speaking ${uiState.speakingScores.average().toInt()}%")
        if (!isPremium && uiState.mistakes > 0) PremiumBreakdownHintContent()
        Spacer(Modifier.height(24.dp))
        // Checking for null here lets the click lambda call onRequestRewardedBonus directly.
        if (rewardedBonusAvailable && onRequestRewardedBonus != null) {
            // Once the flag is true, the button is replaced by the claimed text for the rest of
            // this composition.
            if (rewardedBonusClaimed.value) {
                Text("🎁 +25 XP bonus claimed", color = successGreen)
            } else {
                OutlinedButton(
                    onClick = { onRequestRewardedBonus(RewardedBonusClaimedSetter(rewardedBonusClaimed)) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("🎁 Watch an ad for +25 XP") }
            }
            Spacer(Modifier.height(8.dp))
        }
        Button(
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = japanesePrimary),
            content = ContinueButtonContent,
        )
        // With no mistakes there is nothing to retry, so the button is left out.
        if (uiState.mistakes > 0) {
            OutlinedButton(onClick = onRetryMistakes, modifier = Modifier.fillMaxWidth(), content = RetryMistakesButtonContent)
        }
        // The quests link is always shown, whatever the lesson result.
        TextButton(onClick = onNavigateToQuests, content = QuestsLabelContent)
    }
}
