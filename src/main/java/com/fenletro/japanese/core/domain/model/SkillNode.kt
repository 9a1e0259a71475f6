/*
 * Describes one skill-tree node with an XP reward and prerequisite strings; a new node defaults to
 * locked, incomplete, prerequisite-free and VOCABULARY.
 */
package com.fenletro.japanese.core.domain.model

data class SkillNode(
    val id: String,
    val title: String,
    val subtitle: String,
    val emoji: String,
    val xpReward: Int,
    val prerequisites: List<String> = emptyList(),
    val isCompleted: Boolean = false,
    val isUnlocked: Boolean = false,
    val category: SkillCategory = SkillCategory.VOCABULARY
)
