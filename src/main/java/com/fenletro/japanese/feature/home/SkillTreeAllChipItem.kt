package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fenletro.japanese.core.domain.model.SkillCategory

internal class SkillTreeAllChipItem(
    private val selectedCat: MutableState<SkillCategory?>,
    private val pathMode: MutableState<KanaPathScript?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // "All" is selected only when neither a category nor a kana path is active.
        val isAllSelected = selectedCat.value == null && pathMode.value == null
        CategoryChip("All", "🗂", isAllSelected) {
            // Clearing both states selects this chip, since isAllSelected reads exactly these two;
            // tapping it again changes nothing.
            selectedCat.value = null
            pathMode.value = null
        }
    }
}
