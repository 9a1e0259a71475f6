package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState

import com.fenletro.japanese.core.domain.model.SkillCategory

// Leaves kana path mode and toggles the tapped category on or off.
internal class SkillTreeCategoryChipTap(
    private val cat: SkillCategory,
    private val pathMode: MutableState<KanaPathScript?>,
    private val selectedCat: MutableState<SkillCategory?>,
) : () -> Unit {

    override fun invoke() {
        // Leaving path mode first keeps category and kana path exclusive.
        pathMode.value = null
        val current = selectedCat.value
        // Tapping the selected category clears it; any other replaces the selection.
        selectedCat.value = if (current != cat) cat else null
    }
}
