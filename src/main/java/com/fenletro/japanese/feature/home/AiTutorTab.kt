package com.fenletro.japanese.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.domain.model.ExplanationStyle
import com.fenletro.japanese.core.domain.model.TutorMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Chip texts that detectMissionKey maps to its six missions.
private val missionChips = listOf(
    "☕ Order coffee", "🚉 Buy a train ticket", "🏪 Ask for directions",
    "👋 Introduce yourself", "🍜 Order at a restaurant", "🏨 Hotel check-in",
)

/** AI Tutor tab of home: modes, explanation style, missions and the chat with the tutor. */
@Composable
fun AiTutorTabContent(viewModel: AiTutorViewModel = hiltViewModel()) {
    val uiState = viewModel.state.collectAsState()
    val state = uiState.value
    val input = remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val sendInput = SendInput(viewModel, scope, input, listState, uiState)
    val isDisabled = state.isDailyLimitHit && !state.isPremium
    // Follows the tutor's replies as they arrive.
    LaunchedEffect(state.messages.size) { if (state.messages.isNotEmpty()) listState.animateScrollToItem(state.messages.lastIndex) }

    Column(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        Text(
            if (state.isPremium) "⭐ Premium: unlimited hints" else "💡 ${state.hintsRemaining} free hints left today",
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(vertical = 6.dp),
        )
        if (state.skillSuggestion.isNotBlank()) Text(state.skillSuggestion, style = MaterialTheme.typography.bodySmall)
        ChipRow(TutorMode.entries, { it == state.mode }, { "${it.emoji} ${it.label}" + if (it.requiresPremium && !state.isPremium) " 🔒" else "" }) {
            if (it == TutorMode.PRACTICE_DIALOGUE) SwitchToPracticeDialogue(viewModel)() else viewModel.switchMode(it)
        }
        ChipRow(ExplanationStyle.entries, { it == state.explanationStyle }, { it.label }, SetExplanationStyleRef(viewModel))
        ChipRow(missionChips, { false }, { it }, StartMissionRef(viewModel))
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            items(state.messages.size, contentType = ItemContentTypeAt(NoItemContentType, state.messages)) {
                ChatMessageItem(state.messages)(this, it)
            }
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = input.value,
                onValueChange = { input.value = it },
                enabled = !isDisabled,
                placeholder = { ChatInputPlaceholder(isDisabled)() },
                modifier = Modifier.weight(1f),
            )
            val canSend = !isDisabled && !state.isLoading && input.value.isNotBlank()
            Box(
                Modifier.padding(start = 8.dp).size(48.dp).clip(CircleShape)
                    .background(if (canSend) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant)
                    .clickable(enabled = canSend) { sendInput(input.value) },
                contentAlignment = Alignment.Center,
            ) { ChatInputIcon(state.isLoading, input.value, isDisabled)() }
        }
    }
}

@Composable
private fun <T> ChipRow(items: List<T>, selected: (T) -> Boolean, label: (T) -> String, onClick: (T) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(items.size) { i ->
            FilterChip(selected = selected(items[i]), onClick = { onClick(items[i]) }, label = { Text(label(items[i])) })
        }
    }
}

/** One chat message: the user's on the right in the primary colour, the tutor's on the left. */
@Composable
internal fun ChatBubble(msg: ChatMessage) {
    Box(Modifier.fillMaxWidth(), contentAlignment = if (msg.isUser) Alignment.CenterEnd else Alignment.CenterStart) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = if (msg.isUser) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier.widthIn(max = 300.dp),
        ) {
            Text(
                msg.text,
                color = if (msg.isUser) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (msg.isUser) FontWeight.Medium else FontWeight.Normal,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}

/** Sends the typed text to the tutor, clears the field and scrolls to the new message. */
internal fun send(
    viewModel: AiTutorViewModel,
    coroutineScope: CoroutineScope,
    inputState: MutableState<String>,
    listState: LazyListState,
    uiState: State<TutorUiState>,
    input: String,
) {
    if (input.isBlank() || uiState.value.isLoading) return
    viewModel.sendMessage(input)
    inputState.value = ""
    coroutineScope.launch { listState.animateScrollToItem(uiState.value.messages.lastIndex.coerceAtLeast(0)) }
}
