/*
 * Holds one immutable snapshot of everything the home screen draws, from progress, skill nodes,
 * quests and lessons to the journey progress and the latest milestone.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.DailyQuest
import com.fenletro.japanese.core.domain.model.JourneyProgress
import com.fenletro.japanese.core.domain.model.Lesson
import com.fenletro.japanese.core.domain.model.SkillNode
import com.fenletro.japanese.core.domain.model.UserProgress

/**
 * Defaults describe the screen before data arrives: isLoading starts true, every list is empty,
 * the tip and milestone are null, the greeting track is "basic", and progress starts from fixed
 * values.
 */
data class HomeUiState(
    val progress: UserProgress = UserProgress(120, 2, 3, 50),
    val skillNodes: List<SkillNode> = emptyList(),
    val dailyQuests: List<DailyQuest> = emptyList(),
    val treePercent: Int = 0,
    val todayPlan: TodayPlan = TodayPlan(),
    val isLoading: Boolean = true,
    val lessons: List<Lesson> = emptyList(),
    val bundledCultureTip: String? = null,
    val greetingTrackId: String = "basic",
    val journeyProgress: JourneyProgress = JourneyProgress(),
    val latestMilestone: JourneyMilestoneEvent? = null,
)
