/*
 * Draws the Katakana chip, which shows as selected while the kana path is katakana. A tap toggles
 * that path and points the kana view model at katakana.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fenletro.japanese.core.domain.model.SkillCategory

internal class SkillTreeKatakanaChipItem(
    private val pathMode: MutableState<KanaPathScript?>,
    private val kanaVm: SkillTreeKanaViewModel,
    private val selectedCat: MutableState<SkillCategory?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CategoryChip(
            "Katakana",
            "ア",
            pathMode.value == KanaPathScript.KATAKANA,
            {
                pathMode.value =
                    if (pathMode.value == KanaPathScript.KATAKANA) null else KanaPathScript.KATAKANA
                // The script is set even when this tap turns the path off.
                kanaVm.setScript(KanaPathScript.KATAKANA)
                // It checks the value just written, so turning the path on clears any category.
                if (pathMode.value != null) selectedCat.value = null
            },
        )
    }
}
