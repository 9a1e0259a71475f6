/*
 * Holds one level change for display: the old and new level, progress at that moment, unlocked
 * features and creation time.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.JourneyLevel
import com.fenletro.japanese.core.domain.model.JourneyProgress

data class JourneyLevelUpEvent(
    val from: JourneyLevel,
    val to: JourneyLevel,
    val progress: JourneyProgress,
    val unlockedFeatures: List<String>,
    val createdAt: Long
)
