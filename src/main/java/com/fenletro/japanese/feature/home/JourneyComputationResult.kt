/*
 * Bundles updated journey progress with an optional level-up event and a list of milestone events.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.JourneyProgress

data class JourneyComputationResult(
    val progress: JourneyProgress,
    val levelUp: JourneyLevelUpEvent?,
    val milestones: List<JourneyMilestoneEvent>,
)
