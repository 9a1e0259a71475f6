package com.fenletro.japanese.core.domain.model

/**
 * Kanji - a kanji character
 */
data class Kanji(
    val character: String,                       // the kanji, e.g. "漢"
    val meaning: String,                         // meaning
    val onyomi: List<String>,                    // on'yomi readings (e.g. カン)
    val kunyomi: List<String>,                   // kun'yomi readings
    val radicals: List<Radical>,                 // components (radicals)
    val strokeOrderData: List<String> = emptyList(), // stroke order data
    val jlptLevel: Int = 5,                      // JLPT level (5 = N5, easiest; 1 = N1, hardest)
    val isPremiumOnly: Boolean = false           // whether only paying users have it
)
