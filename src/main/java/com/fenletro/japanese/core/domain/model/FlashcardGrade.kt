/*
 * Three flashcard grades, declared in order from AGAIN through HARD to EASY.
 */
package com.fenletro.japanese.core.domain.model

enum class FlashcardGrade {
    AGAIN,
    HARD,
    EASY
}
