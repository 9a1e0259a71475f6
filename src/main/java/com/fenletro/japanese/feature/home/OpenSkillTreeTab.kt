/*
 * Switches the local active tab to the skill tree first, then asks navigation for the "skill_tree"
 * sub-tab.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState

internal class OpenSkillTreeTab(
    private val onNavigateToHomeSubTab: (String) -> Unit,
    private val activeTab: MutableState<HomeTab>,
) : () -> Unit {
    override fun invoke() {
        activeTab.value = HomeTab.SKILL_TREE
        onNavigateToHomeSubTab("skill_tree")
    }
}
