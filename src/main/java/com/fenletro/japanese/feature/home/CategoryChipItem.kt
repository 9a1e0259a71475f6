package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.fenletro.japanese.core.domain.model.SkillCategory

internal class CategoryChipItem(
    private val items: List<SkillCategory>,
    private val selectedCat: MutableState<SkillCategory?>,
    private val pathMode: MutableState<KanaPathScript?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index falls outside items.
        val cat = items[index]
        CategoryChip(
            label = cat.label,
            emoji = cat.emoji,
            selected = selectedCat.value == cat && pathMode.value == null,
            // Clears the path mode as well (a chip counts as selected only while pathMode is null)
            // and toggles the category.
            onClick = remember(cat) { SkillTreeCategoryChipTap(cat, pathMode, selectedCat) }
        )
    }
}
