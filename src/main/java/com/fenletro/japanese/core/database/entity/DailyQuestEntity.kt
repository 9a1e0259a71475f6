/*
 * Stores one daily quest as a Room row in daily_quests and converts it into the DailyQuest domain
 * model, restoring the quest type from its stored enum name.
 */
package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenletro.japanese.core.domain.model.DailyQuest
import com.fenletro.japanese.core.domain.model.QuestType

/**
 * The key is id alone, so the quest's date is an ordinary column and not part of the key.
 */
@Entity(tableName = "daily_quests")
data class DailyQuestEntity(
    @PrimaryKey val id: String,
    val title: String,
    val description: String,
    val emoji: String,
    val xpReward: Int,
    val streakBonus: Int = 0,
    val targetCount: Int = 1,
    val currentCount: Int = 0,
    val isCompleted: Boolean = false,
    val date: String,
    val type: String = "COMPLETE_LESSON" // name of a QuestType constant
) {
    /**
     * QuestType.valueOf throws when the stored type string matches no constant name, so a row with
     * an unknown type fails to convert; the COMPLETE_LESSON default must stay a valid constant.
     */
    fun toDomain() = DailyQuest(
        id = id,
        title = title,
        description = description,
        emoji = emoji,
        xpReward = xpReward,
        streakBonus = streakBonus,
        targetCount = targetCount,
        currentCount = currentCount,
        isCompleted = isCompleted,
        date = date,
        type = QuestType.valueOf(type)
    )
}
