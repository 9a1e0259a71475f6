/*
 * Turns each AchievementEvent into unlocks of fixed achievement ids and persists them through
 * AchievementDao. evaluate picks the ids from the event type and its thresholds, and
 * unlockIfLocked reads the stored row before writing. Because of that read, sending the same event
 * again leaves a row that is already unlocked unchanged.
 */
package com.fenletro.japanese.core.common.achievements

import com.fenletro.japanese.core.database.dao.AchievementDao
import com.fenletro.japanese.core.database.entity.AchievementEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Achievement engine.
 * Event-driven: KHÔNG polling.
 */
@Singleton
class AchievementEngine @Inject constructor(
    private val dao: AchievementDao,
) {

    /**
     * XP thresholds are checked independently rather than as else-if, so one event with totalXp
     * 2500 unlocks both xp_500 and xp_2000 in the same call.
     */
    suspend fun evaluate(event: AchievementEvent) {
        when (event) {
            is AchievementEvent.LessonCompleted -> {
                unlockIfLocked("first_lesson", "First Steps", "Complete your first lesson")
                if (event.isPerfect) {
                    unlockIfLocked("perfect_lesson", "Flawless", "Complete a lesson with no mistakes")
                }
            }
            is AchievementEvent.StreakUpdated -> {
                // The check is at least, not equal, so a streak of 10 still unlocks streak_7 if it
                // was never recorded at 7.
                if (event.days >= 7) {
                    unlockIfLocked("streak_7", "On Fire", "Achieve a 7-day learning streak")
                }
            }
            is AchievementEvent.XpGained -> {
                if (event.totalXp >= 500) {
                    unlockIfLocked("xp_500", "Bronze Learner", "Earn 500 XP")
                }
                if (event.totalXp >= 2000) {
                    unlockIfLocked("xp_2000", "Silver Scholar", "Earn 2000 XP")
                }
                if (event.totalXp >= 5000) {
                    unlockIfLocked("xp_5000", "Gold Master", "Earn 5000 XP")
                }
            }
            is AchievementEvent.SpeakingUsed -> {
                unlockIfLocked("first_speaking", "Voice Activation", "Use the speaking feature for the first time")
            }
            is AchievementEvent.WritingUsed -> {
                unlockIfLocked("first_writing", "Calligrapher", "Use the writing feature for the first time")
            }
        }
    }

    /**
     * A missing row (null) and a stored locked row both lead to an upsert stamped with the current
     * time. An unlocked row returns early, so its first unlockedAt is kept.
     */
    private suspend fun unlockIfLocked(id: String, title: String, description: String) {
        val existing = dao.getById(id)
        if (existing?.isUnlocked == true) return // Already unlocked, don't re-insert
        dao.upsert(
            AchievementEntity(
                id = id,
                title = title,
                description = description,
                isUnlocked = true,
                unlockedAt = System.currentTimeMillis(),
            )
        )
    }
}
