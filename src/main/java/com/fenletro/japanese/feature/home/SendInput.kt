/*
 * Holds everything a send needs, so the chat input can trigger it with only the typed text. Each
 * call passes the stored state together with that text to the top-level send function.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class SendInput(
  private val viewModel: AiTutorViewModel,
  private val coroutineScope: CoroutineScope,
  private val inputState: MutableState<String>,
  private val listState: LazyListState,
  private val uiState: State<TutorUiState>
) : (String) -> Unit {
  override fun invoke(input: String) {
    send(viewModel, coroutineScope, inputState, listState, uiState, input)
  }
}
