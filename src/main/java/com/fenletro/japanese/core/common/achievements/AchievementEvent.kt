/*
 * evaluate compares totalXp and days directly against fixed thresholds, so both must hold
 * cumulative values.
 */
package com.fenletro.japanese.core.common.achievements

sealed class AchievementEvent {
    data class LessonCompleted(val isPerfect: Boolean) : AchievementEvent()
    data class StreakUpdated(val days: Int) : AchievementEvent()
    object SpeakingUsed : AchievementEvent()
    object WritingUsed : AchievementEvent()
    data class XpGained(val totalXp: Int) : AchievementEvent()
}
