/*
 * Immutable kana path state whose defaults are empty lists and sets, the hiragana script, and
 * loaded set to false.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar

data class SkillTreeKanaUiState(
    val chars: List<AlphabetPathChar> = emptyList(),
    val practicedWordIds: Set<String> = emptySet(),
    val script: KanaPathScript = KanaPathScript.HIRAGANA,
    val loaded: Boolean = false,
)
