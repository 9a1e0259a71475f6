/*
 * Holds a word id's hiragana, katakana and romaji forms plus row and sequence indexes.
 */
package com.fenletro.japanese.core.domain.model.bundled

data class AlphabetPathChar(
    val wordId: String,
    val hiragana: String,
    val katakana: String,
    val romaji: String,
    val rowIndex: Int,
    val sequenceIndex: Int,
)
