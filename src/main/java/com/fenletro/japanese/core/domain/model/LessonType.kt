package com.fenletro.japanese.core.domain.model

/**
 * LessonType - the kind of lesson
 */
enum class LessonType {
    VOCABULARY,      // vocabulary stage
    LISTENING,       // listening stage
    SPEAKING,        // pronunciation stage
    WRITING,         // handwriting stage
    SENTENCE,        // sentence-building stage
    /**
     * Lesson falls back to MIXED when no type is given.
     */
    MIXED            // mixed stage
}
