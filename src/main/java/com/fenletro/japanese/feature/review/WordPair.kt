package com.fenletro.japanese.feature.review

/**
 * Internal like SpellingWord, but without a romaji field.
 */
internal data class WordPair(val japanese: String, val meaning: String)
