/*
 * Sends the typed question to the tutor: takes and clears the input, marks loading, then fetches
 * the reply in a coroutine.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState
import com.fenletro.japanese.core.common.personalization.MockPremiumApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun askTutor(
    scope: CoroutineScope,
    input: MutableState<String>,
    isLoading: MutableState<Boolean>,
    api: MockPremiumApiService,
    reply: MutableState<String>
) {
    if (input.value.isBlank()) return
    val question = input.value
    // The question is copied first, so clearing the field cannot empty what gets sent.
    input.value = ""
    isLoading.value = true

    scope.launch {
        askChatReply(api, question, reply, isLoading)
    }
}
