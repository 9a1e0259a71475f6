/*
 * Builds the roadmap tab by handing the skill nodes, the completion percent and both tap callbacks
 * to SkillTreeSection, along with a kana view model that defaults to the one from hiltViewModel.
 * The modifier makes the whole section fill the space and scroll vertically as one column.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.domain.model.SkillNode

/** Roadmap tab of home: the skill tree tiers and chips, or the kana path map, scrolling as one column. */
@Composable
fun RoadmapTabContent(
    nodes: List<SkillNode>,
    treePercent: Int,
    onNodeTap: (SkillNode) -> Unit,
    onOpenLesson: (String) -> Unit,
    kanaViewModel: SkillTreeKanaViewModel = hiltViewModel(),
) {
    SkillTreeSection(
        nodes = nodes,
        treePercent = treePercent,
        onNodeTap = onNodeTap,
        onNavigateToLesson = onOpenLesson,
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        skillVm = kanaViewModel,
    )
}
