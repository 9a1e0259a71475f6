package com.fenletro.japanese.feature.profile

import com.fenletro.japanese.core.database.entity.AchievementEntity
import com.fenletro.japanese.core.domain.sm2.SRSStats

// ── UI State ──────────────────────────────────────────────────────────────────

data class ProfileUiState(
    val achievements: List<AchievementEntity> = emptyList(),
    val lessonsCompleted: Int = 0,
    val wordsLearned: Int = 0,
    val averageSpeakingScore: Int = 0,
    val level: Int = 1,
    val xp: Int = 0,
    val streak: Int = 0,
    val weakAreas: List<String> = emptyList(),
    val learningPlan: String = "",
    val isLoadingPlan: Boolean = false,
    val srsStats: SRSStats? = null
)
