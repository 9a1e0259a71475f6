/*
 * Function object that passes a chosen ExplanationStyle on to the view model's
 * setExplanationStyle.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.ExplanationStyle

internal class SetExplanationStyleRef(private val receiver: AiTutorViewModel) : (ExplanationStyle) -> Unit {
  override fun invoke(style: ExplanationStyle) {
    receiver.setExplanationStyle(style)
  }
}
