/*
 * Draws the skill node at a given index as a card, and a click passes that node to onTap.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenletro.japanese.core.domain.model.SkillNode

class SkillTierItemContent(
    private val items: List<SkillNode>,
    private val onTap: (SkillNode) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val node = items[index]
        SkillNodeCard(node = node, onClick = { onTap(node) })
    }
}
