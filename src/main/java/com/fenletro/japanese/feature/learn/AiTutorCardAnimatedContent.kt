/*
 * Renders the AI tutor card body: a Premium badge for non-premium users, or, for premium users,
 * the latest reply above a single-line question field with a send button. All state lives in
 * MutableState objects passed in by the caller, so reading them here triggers recomposition when
 * the click coroutine writes to them. Typing writes into input. Tapping send launches on the
 * supplied scope, turns isLoading on, awaits api.generateAiResponse, stores the answer in reply,
 * clears input and turns isLoading off. While isLoading is true, the button is disabled and shows
 * a spinner.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.common.personalization.MockPremiumApiService
import com.fenletro.japanese.core.ui.theme.japaneseAccentDark
import com.fenletro.japanese.core.ui.theme.japanesePrimary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Takes its state holders from the caller instead of remembering its own, so whoever passes them
 * in sees the same reply, input and loading values this card reads and writes.
 */
private class AiTutorCardAnimatedContent(
    private val isPremium: Boolean,
    private val reply: MutableState<String>,
    private val input: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val api: MockPremiumApiService,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // isPremium is a plain constructor value, not state, so only a new instance with a
                // different flag switches between the badge and the tutor controls.
                if (!isPremium) {
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = japaneseAccentDark.copy(alpha = 0.12f)
                    ) {
                        Text(
                            text = "Premium",
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                } else {
                    // The reply bubble and its 8 dp gap appear only once a non-blank answer is
                    // stored, so an empty or whitespace-only answer shows nothing.
                    if (reply.value.isNotBlank()) {
                        Surface(
                            shape = RoundedCornerShape(14.dp),
                            color = japanesePrimary.copy(alpha = 0.08f)
                        ) {
                            Text(
                                text = reply.value,
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        OutlinedTextField(
                            modifier = Modifier.weight(weight = 1.0f),
                            value = input.value,
                            onValueChange = remember {
                                { text: String ->
                                    input.value = text
                                }
                            },
                            placeholder = {
                                Text(text = "Ask a question")
                            },
                            singleLine = true,
                            shape = RoundedCornerShape(16.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = japanesePrimary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f)
                            )
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        IconButton(
                            onClick = {
                                coroutineScope.launch {
                                    // The value is read when the coroutine runs, so "  kana " is
                                    // sent as "kana", and the blank check repeats the button's
                                    // enabled test against that current text.
                                    val q = input.value.trim()
                                    if (q.isBlank()) {
                                        return@launch
                                    }
                                    // Setting this before the suspend call disables the button and
                                    // swaps in the spinner while the response is awaited.
                                    isLoading.value = true
                                    // The answer replaces any earlier reply rather than being
                                    // appended.
                                    val r = api.generateAiResponse(q)
                                    reply.value = r.answer
                                    // Clearing waits for the answer while the field stays
                                    // editable, so anything typed during the wait is replaced by
                                    // an empty string.
                                    input.value = ""
                                    isLoading.value = false
                                }
                            },
                            modifier = Modifier,
                            enabled = input.value.isNotBlank() && !isLoading.value
                        ) {
                            // The spinner stands in for the send icon for as long as isLoading is
                            // true.
                            if (isLoading.value) {
                                CircularProgressIndicator(
                                    modifier = Modifier.width(18.dp).height(18.dp),
                                    strokeWidth = 2.dp
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.Send,
                                    contentDescription = null,
                                    tint = japanesePrimary
                                )
                            }
                        }
                    }
                }
            }
    }
}
