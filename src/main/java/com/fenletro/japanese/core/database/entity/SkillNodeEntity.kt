package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenletro.japanese.core.domain.model.SkillCategory
import com.fenletro.japanese.core.domain.model.SkillNode

@Entity(tableName = "skill_nodes")
data class SkillNodeEntity(
    @PrimaryKey val id:            String,
    val title:         String,
    val subtitle:      String,
    val emoji:         String,
    val xpReward:      Int,
    val prerequisites: String,   // Comma-separated IDs
    val isCompleted:   Boolean = false,
    val category:      String  = "VOCABULARY"
) {
    fun toDomain(allCompletedIds: Set<String>): SkillNode {
        val prereqList = if (prerequisites.isBlank()) emptyList()
                         else prerequisites.split(",").map { it.trim() }
        // A node unlocks when completed or when every prerequisite is in allCompletedIds; all on
        // an empty list is true, so blank prerequisites unlock it.
        val allMet = prereqList.all { it in allCompletedIds }
        // valueOf throws IllegalArgumentException unless category exactly matches a SkillCategory
        // constant name.
        return SkillNode(id, title, subtitle, emoji, xpReward, prereqList,
            isCompleted, isCompleted || allMet, SkillCategory.valueOf(category))
    }
}
