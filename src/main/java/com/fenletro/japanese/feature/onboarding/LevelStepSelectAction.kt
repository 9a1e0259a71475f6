/*
 * Click callback that writes its fixed index into the shared state, which marks that level option
 * as selected.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.runtime.MutableState

internal class LevelStepSelectAction(
    private val idx: Int,
    private val selected: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selected.value = idx
    }

}
