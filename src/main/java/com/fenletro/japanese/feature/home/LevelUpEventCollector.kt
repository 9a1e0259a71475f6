/*
 * Passes each level-up event to a callback as the target level's number plus one, so number 2
 * passes 3.
 */
package com.fenletro.japanese.feature.home

import kotlinx.coroutines.flow.FlowCollector

internal class LevelUpEventCollector(
    private val onOpenLevelUp: (Int) -> Unit,
) : FlowCollector<JourneyLevelUpEvent> {
    override suspend fun emit(value: JourneyLevelUpEvent) = onOpenLevelUp(value.to.number + 1)
}
