/*
 * Draws the Hiragana chip, which shows as selected while the kana path is hiragana. A tap toggles
 * that path and points the kana view model at hiragana.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fenletro.japanese.core.domain.model.SkillCategory

internal class SkillTreeHiraganaChipItem(
    private val pathMode: MutableState<KanaPathScript?>,
    private val kanaVm: SkillTreeKanaViewModel,
    private val selectedCat: MutableState<SkillCategory?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CategoryChip(
            "Hiragana",
            "あ",
            pathMode.value == KanaPathScript.HIRAGANA,
            {
                pathMode.value =
                    if (pathMode.value == KanaPathScript.HIRAGANA) null else KanaPathScript.HIRAGANA
                // This runs on every tap, including the one that turns the path off.
                kanaVm.setScript(KanaPathScript.HIRAGANA)
                // It reads the value just set, so only switching the path on clears the category.
                if (pathMode.value != null) selectedCat.value = null
            },
        )
    }
}
