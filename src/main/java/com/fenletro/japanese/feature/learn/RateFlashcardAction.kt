/*
 * Lets a grade-taking callback pass each FlashcardGrade straight to LessonViewModel.rateFlashcard
 * unchanged.
 */
package com.fenletro.japanese.feature.learn

import com.fenletro.japanese.core.domain.model.FlashcardGrade

internal class RateFlashcardAction(private val viewModel: LessonViewModel) : (FlashcardGrade) -> Unit {
    override fun invoke(grade: FlashcardGrade) = viewModel.rateFlashcard(grade)
}
