/*
 * Zero-argument callback that requests navigation to the "quests" home sub-tab.
 */
package com.fenletro.japanese.feature.home

internal class OpenQuestsTab(
    private val onNavigateToHomeSubTab: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onNavigateToHomeSubTab("quests")
}
