package com.fenletro.japanese.feature.review

/**
 * Top-level private, so visible only within this file, not elsewhere.
 */
private data class SpellingWord(val japanese: String, val romaji: String, val meaning: String)
