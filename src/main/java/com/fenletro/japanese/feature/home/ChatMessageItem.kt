/*
 * Renders one lazy-list row by showing the ChatMessage at the given index as a ChatBubble.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ChatMessageItem(private val items: List<Any?>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // Every entry in items must be a ChatMessage, or this cast throws.
    val msg: ChatMessage = items.get(index) as ChatMessage
    ChatBubble(msg)
  }
}
