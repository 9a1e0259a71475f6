package com.fenletro.japanese.core.ui.engagement

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Tracks consecutive correct answers. */
class ComboTracker {
    private val _combo = MutableStateFlow(0)
    val comboFlow: StateFlow<Int> = _combo.asStateFlow()

    fun onCorrect(): String? {
        _combo.update { current -> current + 1 }
        // Reads the count after the increment, so the third correct answer in a row is looked up
        // as 3 and gets the x3 message.
        return FunContentManager.getComboMessage(_combo.value)
    }

    fun onWrong(): String? {
        // Only report a broken combo once it had reached at least 3
        val wasCombo = _combo.value >= 3
        _combo.value = 0
        return if (wasCombo) FunContentManager.getComboBrokenMessage() else null
    }

    fun reset() { _combo.value = 0 }
}
