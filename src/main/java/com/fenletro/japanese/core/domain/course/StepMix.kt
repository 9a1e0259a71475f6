package com.fenletro.japanese.core.domain.course

/**
 * Lesson cycle config: how many steps of each type appear per cycle.
 */
data class StepMix(
    val intro: Int = 1,
    val vocab: Int = 1,
    val flashcard: Int = 0,
    val speaking: Int = 1,
    val writing: Int = 1,
    val listenChoose: Int = 1,
    val readChoose: Int = 1,
    val matchColumns: Int = 1,
    val fillBlank: Int = 1,
    val translation: Int = 0,
    val quiz: Int = 0,
    val particle: Int = 0,
    val grammar: Int = 0,
)
