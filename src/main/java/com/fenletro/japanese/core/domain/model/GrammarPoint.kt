package com.fenletro.japanese.core.domain.model

/**
 * jlptLevel is a plain Int; nothing here restricts its range.
 */
data class GrammarPoint(
    val id: String,
    val title: String, // e.g. "Particle wa"
    val structure: String, // e.g. "N1は N2です"
    val meaning: String,
    val jlptLevel: Int,
    val examples: List<ExampleSentence>
)
