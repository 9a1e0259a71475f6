/*
 * File-private callback that always passes the "quests" route to sub-tab navigation.
 */
package com.fenletro.japanese.feature.home

private class OpenQuestsTabAlt(
    private val onNavigateToHomeSubTab: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = onNavigateToHomeSubTab("quests")
}
