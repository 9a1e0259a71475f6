/*
 * Keeps one tutor-memory row in storage and exposes suspend operations that read it, cap free
 * daily hints and maintain short comma-separated lists of recent topics, weak words, weak skills
 * and mistake patterns. Each public method first calls ensureExists, so the row is created on
 * demand with today's date as its hint reset date. List updates read the row, merge the new value
 * in memory, then write the joined string back through the DAO.
 */
package com.fenletro.japanese.core.common.tutor

import com.fenletro.japanese.core.database.dao.TutorMemoryDao
import com.fenletro.japanese.core.database.entity.TutorMemoryEntity
import com.fenletro.japanese.core.domain.model.ExplanationStyle
import com.fenletro.japanese.core.domain.model.TutorMemory
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Lightweight repository for the tutor memory singleton row.
 * Tracks user weaknesses, performance, and tutor preferences.
 */
@Singleton
class TutorMemoryRepository @Inject constructor(
    private val dao: TutorMemoryDao
) {
    suspend fun getMemory(): TutorMemory {
        ensureExists()
        // The !! relies on ensureExists having inserted the row just before this read.
        return dao.get()!!.toDomain()
    }

    suspend fun resetDailyHintsIfNeeded() {
        ensureExists()
        val entity = dao.get() ?: return
        val today = LocalDate.now().toString()
        // Compares ISO date strings from LocalDate.toString, so any differing date, earlier or
        // later, triggers a reset.
        if (entity.dailyHintsResetDate != today) {
            dao.resetDailyHints(today)
        }
    }

    suspend fun consumeHint(isPremium: Boolean): Boolean {
        ensureExists()
        if (isPremium) return true // premium = unlimited
        val entity = dao.get() ?: return false
        // The limit comes from TutorMemory.Empty, not from the stored row; with a limit of 3 and 3
        // already used, this returns false without incrementing.
        return if (entity.dailyHintsUsed < TutorMemory.Empty.freeDailyLimit) {
            dao.incrementDailyHints()
            true
        } else {
            false
        }
    }

    suspend fun recordTopic(topic: String) {
        ensureExists()
        val entity = dao.get() ?: return
        // The new topic goes first and distinct keeps first occurrences, so a repeat moves to the
        // front: "b" onto "a,b" gives "b,a"; entries past five drop off.
        val topics = (listOf(topic) + entity.recentTopicsRaw.splitCsv()).distinct().take(5)
        dao.updateRecentTopics(topics.joinToString(","))
    }

    suspend fun recordWeakWord(word: String) {
        ensureExists()
        val entity = dao.get() ?: return
        val words = (listOf(word) + entity.weakWordsRaw.splitCsv()).distinct().take(10)
        dao.updateWeakWords(words.joinToString(","))
    }

    suspend fun recordWeakSkill(skill: String) {
        ensureExists()
        val entity = dao.get() ?: return
        // The skill is appended at the end, so once five are stored, later new skills are cut off
        // by take(5).
        val skills = (entity.weakSkillsRaw.splitCsv() + skill).distinct().take(5)
        dao.updateWeakSkills(skills.joinToString(","))
    }

    /** Remove a skill from the weakSkills list. */
    suspend fun removeWeakSkill(skill: String) {
        ensureExists()
        val entity = dao.get() ?: return
        val skills = entity.weakSkillsRaw.splitCsv().filter { it != skill }
        dao.updateWeakSkills(skills.joinToString(","))
    }

    suspend fun recordMistakePattern(pattern: String) {
        ensureExists()
        val entity = dao.get() ?: return
        val patterns = (listOf(pattern) + entity.mistakePatternsRaw.splitCsv()).distinct().take(5)
        dao.updateMistakePatterns(patterns.joinToString(","))
    }

    suspend fun updateSessionSummary(summary: String) {
        ensureExists()
        dao.updateLastSessionSummary(summary)
    }

    suspend fun syncFromProfile(level: Int, accuracy: Float, lessons: Int) {
        ensureExists()
        dao.updateUserLevel(level)
        dao.updateStats(accuracy, lessons)
    }

    suspend fun setExplanationStyle(style: ExplanationStyle) {
        ensureExists()
        dao.updateExplanationStyle(style.name)
    }

    private suspend fun ensureExists() {
        if (dao.get() == null) {
            dao.upsert(TutorMemoryEntity(dailyHintsResetDate = LocalDate.now().toString()))
        }
    }
}
/**
 * Blank input yields an empty list; entries are trimmed and blank ones removed.
 */
private fun String.splitCsv(): List<String> =
    if (isBlank()) emptyList() else split(",").map { it.trim() }.filter { it.isNotBlank() }
