/*
 * Zero-argument callback that switches the tutor view model into practice-dialogue mode.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.TutorMode

internal class SwitchToPracticeDialogue(private val viewModel: AiTutorViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.switchMode(TutorMode.PRACTICE_DIALOGUE)
  }
}
