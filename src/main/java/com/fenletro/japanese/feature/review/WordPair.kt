package com.fenletro.japanese.feature.review

/**
 * File-private like SpellingWord, but without a romaji field.
 */
private data class WordPair(val japanese: String, val meaning: String)
