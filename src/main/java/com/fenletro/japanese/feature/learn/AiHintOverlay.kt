package com.fenletro.japanese.feature.learn

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.common.personalization.MockPremiumApiService
import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.domain.model.TutorMode
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import kotlinx.coroutines.launch

/**
 * Pulsing AI tutor button that expands into a card showing the tutor's answer for [question].
 * Non-premium users are limited by the hints left in [memory].
 */
@Composable
fun AiHintOverlay(
    isPremium: Boolean,
    question: String,
    memory: TutorMemory = TutorMemory.Empty,
    mode: TutorMode = TutorMode.HINT,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    // Remembered so the same service instance survives recompositions.
    val api = remember { MockPremiumApiService() }
    var isExpanded by remember { mutableStateOf(false) }
    var response by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    // Seeded from memory only on first composition. A later memory with a different count does not
    // reset it, because remember has no key.
    var hintsRemaining by remember { mutableIntStateOf(memory.hintsRemaining) }
    // Recomputed on every recomposition, so the button locks as soon as hintsRemaining reaches 0
    // for a non-premium user.
    val canCall = isPremium || hintsRemaining > 0

    val pulse = rememberInfiniteTransition(label = "hint_pulse")
    // The scale goes from 1 to 1.07 over 900 ms, then back again, and repeats forever.
    val scale by pulse.animateFloat(
        initialValue = 1f,
        targetValue = 1.07f,
        animationSpec = infiniteRepeatable(animation = tween(900), repeatMode = RepeatMode.Reverse),
        label = "hint_scale"
    )

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
        // The button and the card both depend on isExpanded, so only one of them is ever visible.
        AnimatedVisibility(visible = !isExpanded) {
            Surface(
                onClick = {
                    if (!canCall) return@Surface
                    isExpanded = true
                    loading = true
                    scope.launch {
                        val text = api.fetchAiTutorResponse(question, memory, mode, isPremium)
                        response = text
                        // A reply starting with "Basic hint:" leaves the counter untouched, so
                        // that kind of answer never uses up a hint.
                        if (!text.startsWith("Basic hint:")) {
                            // Counts down from the shown count, not from the unchanged memory.
                            hintsRemaining -= if (isPremium) 0 else 1
                        }
                        // Cleared only after response is assigned, so the card never shows an
                        // empty answer between the two.
                        loading = false
                    }
                },
                shape = RoundedCornerShape(50),
                color = if (!canCall) MaterialTheme.colorScheme.surfaceVariant else if (isPremium) japanesePrimary else japanesePrimary.copy(alpha = 0.85f),
                shadowElevation = 6.dp,
                modifier = Modifier.scale(scale)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 18.dp, vertical = 11.dp)) {
                    Text(text = if (isPremium) "🤖 AI Tutor ✨" else "🤖 AI Tutor", style = MaterialTheme.typography.labelLarge)
                    if (!isPremium) {
                        Spacer(Modifier.width(6.dp))
                        // Any count of 0 or below shows as "0 left", so the label never shows a
                        // negative number.
                        Text(text = if (hintsRemaining > 0) "$hintsRemaining left" else "0 left", style = MaterialTheme.typography.labelSmall, color = Color.White)
                    }
                }
            }
        }

        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy)) + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = if (isPremium) japanesePrimary.copy(alpha = 0.08f) else MaterialTheme.colorScheme.surfaceVariant),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text(text = "🧠 AI Tutor", style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(14.dp))
                    when {
                        loading -> {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                                Spacer(Modifier.width(10.dp))
                                Text(text = "Thinking...", style = MaterialTheme.typography.bodySmall)
                            }
                        }
                        else -> {
                            Text(text = response, style = MaterialTheme.typography.bodyLarge)
                            Spacer(Modifier.height(12.dp))
                            // Closing only hides the card. The old response stays until the next
                            // tap replaces it.
                            OutlinedButton(onClick = { isExpanded = false }, modifier = Modifier.fillMaxWidth()) { Text("Close") }
                        }
                    }
                }
            }
        }
    }
}
