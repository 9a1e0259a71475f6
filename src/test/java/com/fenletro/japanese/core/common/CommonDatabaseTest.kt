/*
 * Runs the higher-level engines against a real in-memory Room database and the app's DataStore
 * preferences. Each test builds the engine over the DAOs, drives it with events or reviews, and
 * reads the rows back to see what was persisted. The covered engines are achievement unlocking,
 * SM-2 scheduling with weak-area detection, and the daily tutor-hint quota. The @After step closes
 * the database and clears the DataStore, because preference values such as premium would otherwise
 * carry into the next test.
 */
package com.fenletro.japanese.core.common

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.achievements.AchievementEvent
import com.fenletro.japanese.core.common.personalization.FreePersonalizationEngine
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the tests call DAOs directly inside runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() {
        db.close()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun achievementsUnlockAtThresholdsOnce() = runBlocking {
        val engine = AchievementEngine(db.achievementDao())
        engine.evaluate(AchievementEvent.XpGained(499))
        engine.evaluate(AchievementEvent.StreakUpdated(6))
        engine.evaluate(AchievementEvent.LessonCompleted(isPerfect = false))
        // 499 XP and a 6-day streak each sit one below the thresholds of 500 and 7, so only the
        // lesson achievement unlocks.
        assertEquals(listOf("first_lesson"), db.achievementDao().getAll().first().map { it.id })
        engine.evaluate(AchievementEvent.XpGained(2000))
        engine.evaluate(AchievementEvent.StreakUpdated(7))
        val firstUnlock = db.achievementDao().getById("xp_500")!!.unlockedAt
        // The pause makes any re-unlock produce a different timestamp, so the equality below shows
        // xp_500 was not unlocked again.
        Thread.sleep(5)
        engine.evaluate(AchievementEvent.XpGained(2500))
        assertEquals(firstUnlock, db.achievementDao().getById("xp_500")!!.unlockedAt)
        assertEquals(setOf("first_lesson", "xp_500", "xp_2000", "streak_7"), db.achievementDao().getAll().first().map { it.id }.toSet())
    }

    @Test
    fun freeEngineSchedulesWithSm2AndFindsWeakAreas() = runBlocking {
        val cards = db.reviewCardDao()
        val profiles = db.userLearningProfileDao()
        profiles.upsert(UserLearningProfileEntity())
        val engine = FreePersonalizationEngine(cards, profiles, PronunciationScorer())
        cards.insertCardIgnore(ReviewCardEntity("w1", 0L, easeFactor = 2.5f, repetitions = 0))
        val first = engine.scheduleReview(ReviewCard("w1", due = 0L), quality = 5)
        val second = engine.scheduleReview(first, quality = 5)
        assertEquals(listOf(1, 6), listOf(first.interval, second.interval))
        // Two quality-5 reviews give intervals 1 then 6 days. The due time must therefore be more
        // than five days of 86,400,000ms ahead.
        assertTrue(second.due > System.currentTimeMillis() + 5 * 86_400_000L)
        val failed = engine.scheduleReview(second, quality = 1)
        // A quality-1 review resets repetitions to 0 and moves the card to bucket 4. The next line
        // checks that this bucket was also written to the card row.
        assertEquals(0 to 4, failed.repetitions to failed.difficultyBucket)
        assertEquals(4, cards.getCardByWordId("w1")!!.difficultyBucket)
        // Three reviews were made and two of them had quality 5, giving 3 reviewed and 2 correct.
        assertEquals(3 to 2, profiles.get()!!.let { it.totalWordsReviewed to it.totalCorrect })

        listOf("a" to "speaking", "b" to "speaking", "c" to "vocab").forEach { (id, type) ->
            cards.insertCardIgnore(ReviewCardEntity(id, 0L, easeFactor = 2.5f, repetitions = 1, mistakeCount = 2, lastMistakeType = type))
        }
        cards.insertCardIgnore(ReviewCardEntity("d", 0L, easeFactor = 2.5f, repetitions = 1, mistakeCount = 1, lastMistakeType = "writing"))
        // The speaking cards total four mistakes and the vocab card two, so Speaking comes first.
        // The single-mistake writing card does not appear.
        assertEquals(listOf("Speaking", "Vocabulary"), engine.getWeakAreas(UserLearningProfile()))
        // getWeakAreas also stores the result on the profile as a comma-joined string.
        assertEquals("Speaking,Vocabulary", profiles.get()!!.weakCategoriesRaw)
    }

    @Test
    fun tutorHintsLimitedForFreeUnlimitedForPremium() = runBlocking {
        val repo = TutorMemoryRepository(db.tutorMemoryDao())
        val prefs = AppPreferences(app)
        // Free users get five hints; the sixth call below returns false.
        repeat(5) { assertTrue(repo.consumeHint(prefs.isPremium.first())) }
        assertFalse(repo.consumeHint(prefs.isPremium.first()))
        assertTrue(repo.getMemory().isDailyLimitReached)
        prefs.setPremium(true)
        repeat(3) { assertTrue(repo.consumeHint(prefs.isPremium.first())) }
        // Premium hints succeed past the limit without raising dailyHintsUsed, which stays at the
        // five free hints.
        assertEquals(5, repo.getMemory().dailyHintsUsed)
    }
}
