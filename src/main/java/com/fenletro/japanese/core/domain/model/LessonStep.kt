package com.fenletro.japanese.core.domain.model

/**
 * One step of a lesson. LessonCatalog and LessonStepBuilder build steps; the learn screens show them.
 * Where callers use two names for one field, the constructor keeps the name that named calls use
 * and the other name reads through a property.
 */
sealed class LessonStep {
    data class IntroStep(val word: Word, val katakana: String, val strokeCount: Int) : LessonStep()

    data class VocabStep(val word: Word) : LessonStep()

    data class FlashcardStep(val word: Word, val exampleJa: String = "", val exampleEn: String = "") : LessonStep()

    /** correctIndex is a zero-based index into options. */
    data class QuizStep(
        val prompt: String,
        val options: List<String>,
        val correctIndex: Int,
        val hint: String = "",
        val explanation: String = ""
    ) : LessonStep()

    /** sourceText is the English prompt; options are Japanese answers. */
    data class TranslationStep(
        val sourceText: String,
        val options: List<String>,
        val correctIndex: Int,
        val explanation: String = ""
    ) : LessonStep() {
        val english: String get() = sourceText
        val choices: List<String> get() = options
    }

    data class ListeningStep(val word: Word, val choices: List<Word>) : LessonStep()

    /** romanized holds the reading of the character, e.g. "a" for あ. */
    data class WritingStep(val expectedTarget: String, val romanized: String) : LessonStep() {
        val character: String get() = expectedTarget
        val meaning: String get() = romanized
    }

    data class SpeakingStep(val word: Word) : LessonStep()

    data class ReadChooseStep(
        val promptText: String,
        val promptType: ReadPromptType,
        val options: List<Word>,
        val answer: Word
    ) : LessonStep() {
        val correct: Word get() = answer
    }

    data class MatchColumnsStep(val pairs: List<Pair<String, String>>) : LessonStep()

    data class FillBlankStep(
        val sentenceJa: String,
        val sentenceEn: String,
        val answer: Word,
        val options: List<Word>
    ) : LessonStep()

    data class ListenChooseStep(val word: Word, val choices: List<Word>) : LessonStep() {
        val target: Word get() = word
        val options: List<Word> get() = choices
    }

    data class GrammarExplanationStep(val grammarPoint: GrammarPoint) : LessonStep()

    data class ParticleQuizStep(val sentenceJa: String, val options: List<String>, val correctAnswer: String) : LessonStep()

    /** e.g. ("食べる", "Te-form", "食べて"): the dictionary form, the form asked for, the expected answer. */
    data class ConjugationDrillStep(val baseForm: String, val formName: String, val answer: String) : LessonStep()

    data class KanjiIntroStep(val kanji: Kanji) : LessonStep()

    data class BuildKanjiStep(val kanji: Kanji, val availableRadicals: List<Radical>) : LessonStep()
}
