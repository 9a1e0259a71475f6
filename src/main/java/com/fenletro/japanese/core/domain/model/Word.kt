/*
 * Immutable vocabulary entry with romanization, translation, and an optional audio URL and
 * pitch-accent pattern.
 */
package com.fenletro.japanese.core.domain.model

data class Word(
    val id: String,
    val languageCode: String,
    val target: String,
    val romanized: String,
    val translation: String,
    val audioUrl: String? = null,
    val pitchAccentPattern: Int? = null,
)
