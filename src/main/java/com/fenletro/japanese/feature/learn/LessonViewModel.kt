package com.fenletro.japanese.feature.learn

import com.fenletro.japanese.core.domain.model.LessonStep

/**
 * With no else branch, a new LessonStep subtype stops compiling until it gets a value here. Awards
 * run from 5 to 15 XP.
 */
private fun xpFor(step: LessonStep): Int = when (step) {
    is LessonStep.IntroStep -> 5
    is LessonStep.VocabStep -> 10
    is LessonStep.FlashcardStep -> 5
    is LessonStep.QuizStep -> 8
    is LessonStep.TranslationStep -> 10
    is LessonStep.ListeningStep -> 10
    is LessonStep.WritingStep -> 12
    is LessonStep.SpeakingStep -> 15
    is LessonStep.ReadChooseStep -> 8
    is LessonStep.MatchColumnsStep -> 10
    is LessonStep.FillBlankStep -> 10
    is LessonStep.ListenChooseStep -> 10
    is LessonStep.GrammarExplanationStep -> 5
    is LessonStep.ParticleQuizStep -> 8
    is LessonStep.ConjugationDrillStep -> 10
    is LessonStep.KanjiIntroStep -> 8
    is LessonStep.BuildKanjiStep -> 15
}
