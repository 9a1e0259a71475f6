/*
 * Draws the send-button icon for the chat input. While a reply is loading it shows a small white
 * spinner; otherwise it shows an arrow glyph whose colour tells the user whether sending is
 * possible.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ChatInputIcon(
  private val isLoading: Boolean,
  private val input: String,
  private val isDisabled: Boolean
) {
  @Composable
  operator fun invoke() {
    if (isLoading) {
      CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = Color.White,
        strokeWidth = 2.dp
      )
    } else {
      // The arrow is white only when the input has non-blank text and input is not disabled.
      // Whitespace-only text or a disabled state falls back to onSurfaceVariant.
      Text(
        text = "➤",
        fontSize = 20.sp,
        color = if (input.isNotBlank() && !isDisabled) Color.White else MaterialTheme.colorScheme.onSurfaceVariant
      )
    }
  }
}
