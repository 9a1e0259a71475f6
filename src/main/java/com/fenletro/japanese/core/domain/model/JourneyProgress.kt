package com.fenletro.japanese.core.domain.model

/**
 * JourneyProgress - 用户成长路线进度
 */
data class JourneyProgress(
    val currentLevel: JourneyLevel = JourneyLevel.SEED,  // 当前成长阶段
    val wordsLearned: Int = 0,                           // 已学单词数
    val kanjiLearned: Int = 0,                           // 已学汉字数
    val grammarLearned: Int = 0,                         // 已学语法点数
    val xpTotal: Int = 0,                                // 累计经验值（XP）
    val currentLevelXP: Int = 0,                         // 当前等级内已获得XP
    val levelXPRequired: Int = 100,                      // 当前等级所需XP
    val streakDays: Int = 0,                             // 连续学习天数
    val completedLessons: Int = 0,                       // 已完成课程数
    val levelProgressFraction: Float = 0f                // 当前等级进度
) {
    /** 当前等级进度是否已满 */
    val isLevelComplete: Boolean
        get() = levelProgressFraction >= 1f
}
