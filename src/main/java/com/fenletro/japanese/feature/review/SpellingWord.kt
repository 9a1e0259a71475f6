package com.fenletro.japanese.feature.review

/**
 * Internal, so the games' other files can use it.
 */
internal data class SpellingWord(val japanese: String, val romaji: String, val meaning: String)
