/*
 * Immutable daily quest record; progress is derived from its counts.
 */
package com.fenletro.japanese.core.domain.model

import java.time.LocalDate
import kotlin.ranges.coerceIn

/**
 * date defaults to today's system-zone date as an ISO yyyy-MM-dd string.
 */
data class DailyQuest(
    val id: String,
    val title: String,
    val description: String,
    val emoji: String,
    val xpReward: Int,
    val streakBonus: Int = 0,
    val targetCount: Int = 1,
    val currentCount: Int = 0,
    val isCompleted: Boolean = false,
    val date: String = LocalDate.now().toString(),
    val type: QuestType = QuestType.COMPLETE_LESSON
) {
    /**
     * Clamped to 0..1, so 3 of 2 gives 1f.
     */
    val progress: Float get() = (currentCount.toFloat() / targetCount).coerceIn(0f, 1f)
}
