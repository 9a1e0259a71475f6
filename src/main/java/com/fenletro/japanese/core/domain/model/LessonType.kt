package com.fenletro.japanese.core.domain.model

/**
 * LessonType - 课程类型
 */
enum class LessonType {
    VOCABULARY,      // 词汇关卡
    LISTENING,       // 听力关卡
    SPEAKING,        // 发音关卡
    WRITING,         // 手写关卡
    SENTENCE,        // 句子组合关卡
    /**
     * Lesson falls back to MIXED when no type is given.
     */
    MIXED            // 综合关卡
}
