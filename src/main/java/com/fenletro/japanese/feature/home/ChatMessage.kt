/*
 * One chat line; timestamp defaults to construction time in epoch milliseconds.
 */
package com.fenletro.japanese.feature.home

data class ChatMessage(
  val text: String,
  val isUser: Boolean,
  val timestamp: Long = System.currentTimeMillis()
)
