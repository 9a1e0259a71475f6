/*
 * Shows the chat field's hint text in the small body style, switching to a daily-limit message
 * when input is disabled.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ChatInputPlaceholder(private val isDisabled: Boolean) {
  @Composable
  operator fun invoke() {
    Text(
      text = if (isDisabled) "Daily limit reached — upgrade for more" else "Ask anything about Japanese…",
      style = MaterialTheme.typography.bodySmall
    )
  }
}
