package com.fenletro.japanese.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenletro.japanese.core.domain.model.ExplanationStyle
import com.fenletro.japanese.core.domain.model.TutorMemory
import java.time.LocalDate

/**
 * The key defaults to one fixed id and fromDomain never sets it, so every converted memory targets
 * the same row. The reset-date default is today's ISO date text, taken when the object is built.
 */
@Entity(tableName = "tutor_memory")
data class TutorMemoryEntity(
    @PrimaryKey val id: String = "user_1",
    val userLevel: Int = 1,
    // Stored as comma-separated strings
    val recentTopicsRaw: String = "",
    val weakWordsRaw: String = "",
    val weakSkillsRaw: String = "",
    val mistakePatternsRaw: String = "",
    val explanationStyle: String = ExplanationStyle.NORMAL.name,
    val dailyHintsUsed: Int = 0,
    val dailyHintsResetDate: String = LocalDate.now().toString(),
    val lastSessionSummary: String = "",
    val totalLessonsCompleted: Int = 0,
    val recentAccuracy: Float = 0f
) {
    /**
     * A stored style name that matches no ExplanationStyle constant maps to NORMAL instead of
     * throwing.
     */
    fun toDomain() = TutorMemory(
        userLevel = userLevel,
        recentTopics = recentTopicsRaw.splitCsv(),
        weakWords = weakWordsRaw.splitCsv(),
        weakSkills = weakSkillsRaw.splitCsv(),
        mistakePatterns = mistakePatternsRaw.splitCsv(),
        explanationStyle = runCatching { ExplanationStyle.valueOf(explanationStyle) }
            .getOrDefault(ExplanationStyle.NORMAL),
        dailyHintsUsed = dailyHintsUsed,
        dailyHintsResetDate = dailyHintsResetDate,
        lastSessionSummary = lastSessionSummary,
        totalLessonsCompleted = totalLessonsCompleted,
        recentAccuracy = recentAccuracy
    )

    companion object {
        // Lists are joined without spaces, so ["a", "b"] becomes "a,b". An empty list becomes "",
        // which splitCsv reads back as an empty list.
        fun fromDomain(d: TutorMemory) = TutorMemoryEntity(
            userLevel = d.userLevel,
            recentTopicsRaw = d.recentTopics.joinToString(","),
            weakWordsRaw = d.weakWords.joinToString(","),
            weakSkillsRaw = d.weakSkills.joinToString(","),
            mistakePatternsRaw = d.mistakePatterns.joinToString(","),
            explanationStyle = d.explanationStyle.name,
            dailyHintsUsed = d.dailyHintsUsed,
            dailyHintsResetDate = d.dailyHintsResetDate,
            lastSessionSummary = d.lastSessionSummary,
            totalLessonsCompleted = d.totalLessonsCompleted,
            recentAccuracy = d.recentAccuracy
        )
    }
}
