package com.fenletro.japanese.core.domain.model

/**
 * Lesson - 课程/关卡 数据模型
 */
data class Lesson(
    val id: String,
    val languageCode: String,          // 语言代码
    val title: String,                 // 课程名
    val description: String,           // 课程描述
    val order: Int,                    // 在路径中的顺序
    val type: LessonType = LessonType.MIXED,
    val level: LessonLevel = LessonLevel.BEGINNER,
    val isCompleted: Boolean = false,
    val isPremiumOnly: Boolean = false,
    val stars: Int = 0,                // 获得的星数
    val accuracy: Float = 0f,          // 正确率
    val trackId: String = "basic"     // 所属学习路线，默认 basic
)
