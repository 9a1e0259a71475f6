/*
 * Fetches a tutor reply for one question into shared Compose state, then ends loading.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState
import com.fenletro.japanese.core.common.personalization.MockPremiumApiService

internal suspend fun askChatReply(
    api: MockPremiumApiService,
    question: String,
    reply: MutableState<String>,
    isLoading: MutableState<Boolean>
) {
    reply.value = api.getChatReply(question, "Japanese lesson tutor")
    // Reset only after the reply is stored, so the spinner covers the whole request.
    isLoading.value = false
}
