/*
 * Holds one immutable snapshot of the tutor screen. Because it is a data class, a changed screen
 * state can be built with copy() from the previous one.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.ExplanationStyle
import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.domain.model.TutorMode

/**
 * Defaults describe a fresh session: hint mode, empty memory, five hints left and no active
 * mission.
 */
data class TutorUiState(
    val messages: List<ChatMessage> = emptyList(),
    val isLoading: Boolean = false,
    val mode: TutorMode = TutorMode.HINT,
    val memory: TutorMemory = TutorMemory.Empty,
    val isPremium: Boolean = false,
    val hintsRemaining: Int = 5,
    val isDailyLimitHit: Boolean   = false,
    val skillSuggestion: String    = "",
    val explanationStyle: ExplanationStyle = ExplanationStyle.NORMAL,
    val activeMission: String?     = null,
)
