/*
 * Lists the two kana scripts, hiragana and katakana.
 */
package com.fenletro.japanese.feature.home

enum class KanaPathScript {
    HIRAGANA,
    KATAKANA,
}
