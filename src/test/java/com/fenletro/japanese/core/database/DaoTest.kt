package com.fenletro.japanese.core.database

import android.app.Application
import androidx.room.Room
import com.fenletro.japanese.core.database.entity.AchievementEntity
import com.fenletro.japanese.core.database.entity.LessonMasteryEntity
import com.fenletro.japanese.core.database.entity.ProgressionSeedData
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.TutorMemoryEntity
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun seededLessonsPerTrackAndCompletion() = runBlocking {
        val dao = db.lessonDao()
        dao.insertLessons(JapaneseSeedData.lessons)
        val basic = dao.observeLessonsForTrack("ja", "basic").first()
        // The seeded basic track for "ja" has 50 lessons, and seeding marks none of them premium
        // or completed.
        assertEquals(50, basic.size)
        assertTrue(basic.none { it.isPremiumOnly || it.isCompleted })
        assertEquals(listOf("tvl1", "tvl2", "tvl3"), dao.observeByTrack("travel").first().map { it.id })
        dao.markCompleted("tvl2")
        assertEquals(1, dao.observeCompletedCountForTrack("travel").first())
        // Completing one of the three travel lessons gives 1 completed out of 3, by both the flow
        // and the suspend counters.
        assertEquals(1 to 3, dao.countCompletedForTrack("travel") to dao.countTotalForTrack("travel"))
        // The anime and jlpt tracks together hold six seeded lessons.
        assertEquals(6, dao.observeLessonsForTracks("ja", listOf("anime", "jlpt")).first().size)
    }

    @Test
    fun nextIncompleteLesson() = runBlocking {
        val dao = db.lessonDao()
        dao.insertLessons(JapaneseSeedData.lessons)
        dao.markCompleted("b1")
        assertEquals("b2", dao.getNextIncomplete()?.id)
        // b2 is a speaking lesson, so excluding SPEAKING moves on to b3.
        assertEquals("b3", dao.getNextIncompleteExcludingType("SPEAKING")?.id)
        // With SPEAKING as the type argument no travel lesson is returned. Passing an empty string
        // returns the first travel lesson.
        assertNull(dao.getNextIncompleteForTrack("travel", "SPEAKING"))
        assertEquals("tvl1", dao.getNextIncompleteForTrack("travel", "")?.id)
        // 49 open basic lessons less the two speaking ones, plus the three JLPT lessons.
        assertEquals(47 + 3, dao.getIncompleteLessonsForTracks("ja", listOf("basic", "jlpt"), "SPEAKING").size)
    }

    @Test
    fun dailyQuestProgress() = runBlocking {
        val dao = db.dailyQuestDao()
        val today = LocalDate.now().toString()
        dao.insertAll(ProgressionSeedData.dailyQuestsForToday())
        dao.incrementProgress("q_lesson_$today")
        dao.incrementProgress("q_lesson_$today")
        dao.markCompleted("q_xp_$today")
        val quests = dao.getForDate(today)
        // Two increments give a currentCount of 2 on the lesson quest.
        assertEquals(2, quests.first { it.id == "q_lesson_$today" }.toDomain().currentCount)
        // The XP quest comes last in the order returned by getForDate.
        assertEquals("q_xp_$today", quests.last().id)
        assertEquals(1, dao.completedCountForDate(today))
        // The seed creates five quests for today.
        assertEquals(5, dao.observeForDate(today).first().size)
    }

    @Test
    fun masteryUpsertKeepsLatest() = runBlocking {
        val dao = db.lessonMasteryDao()
        dao.upsert(LessonMasteryEntity("b1", stars = 1, highestScore = 40))
        dao.upsert(LessonMasteryEntity("b1", stars = 3, highestScore = 90))
        assertEquals(3, dao.getById("b1")?.stars)
        // The second upsert replaced the first row, so the only row's xp reflects the later score
        // of 90.
        assertEquals(listOf(90), dao.observeAll().first().map { it.xp })
        assertNull(dao.observeById("b2").first())
    }

    @Test
    fun skillNodeCompletionUnlocksDependents() = runBlocking {
        val dao = db.skillNodeDao()
        dao.insertAll(ProgressionSeedData.skillNodes)
        dao.markCompleted("sk_1")
        assertEquals(1 to 12, dao.completedCount() to dao.totalCount())
        val nodes = dao.observeAll().first()
        assertEquals((1..12).map { "sk_$it" }, nodes.map { it.id })
        val done = dao.getCompleted().map { it.id }.toSet()
        assertEquals(listOf(true, true, false), listOf("sk_3", "sk_5", "sk_7").map { id -> nodes.first { it.id == id }.toDomain(done).isUnlocked })
    }

    @Test
    fun wordsByIdAndWeakestFirst() = runBlocking {
        val dao = db.wordDao()
        dao.insertWords(JapaneseSeedData.words)
        // The conflicting insert is ignored, so w1 keeps its seeded "Hello" translation.
        dao.insertWordsIgnoreConflict(listOf(JapaneseSeedData.words[0].copy(translation = "changed")))
        // Unknown ids such as "none" are skipped rather than producing a null entry.
        assertEquals(setOf("w1", "c2"), dao.getWordsByIds(listOf("w1", "c2", "none")).map { it.id }.toSet())
        assertEquals("Hello", dao.getWord("w1")?.translation)
        // Only w1 and w2 get review cards, with ease factors 2.5 and 1.3.
        db.reviewCardDao().updateCard(ReviewCardEntity("w1", 0, 6, 2.5f, 2))
        db.reviewCardDao().updateCard(ReviewCardEntity("w2", 0, 1, 1.3f, 2))
        // Words without a card come first, then the lowest ease factor.
        assertEquals(listOf("w2", "w1"), dao.getWords("ja", 18).takeLast(2).map { it.id })
    }

    @Test
    fun reviewCardDueNewAndWeakQueries() = runBlocking {
        val dao = db.reviewCardDao()
        dao.updateCard(ReviewCardEntity("new", due = 100, repetitions = 0, easeFactor = 2.5f))
        dao.updateCard(ReviewCardEntity("due", due = 200, repetitions = 3, easeFactor = 1.5f))
        dao.updateCard(ReviewCardEntity("later", due = 5_000, repetitions = 2, easeFactor = 2.0f))
        dao.incrementMistakeCount("due", "MEANING")
        dao.incrementMistakeCount("due", "READING")
        // The row already exists, so this ignored insert keeps due 200, three repetitions and the
        // two mistakes.
        dao.insertCardIgnore(ReviewCardEntity("due", due = 0, repetitions = 0, easeFactor = 2.5f))
        // Only cards due at or before 1,000 are returned, so "later" at 5,000 is excluded. They
        // come back in due order.
        assertEquals(listOf("new", "due"), dao.getDueCards(1_000, 10).first().map { it.wordId })
        // The smart-review flow leaves out cards with zero repetitions, and the new-eligible flow
        // keeps only those.
        assertEquals(listOf("due"), dao.observeDueForSmartReview(1_000).first().map { it.wordId })
        assertEquals(listOf("new"), dao.observeNewEligible(1_000).first().map { it.wordId })
        // Only "due" has mistakes. It carries both increments and the type from the latest one.
        val weak = dao.getWeakCards(2).first().single()
        assertEquals(Triple("due", 2, "READING"), Triple(weak.wordId, weak.mistakeCount, weak.lastMistakeType))
    }

    @Test
    fun profileCorrectAndMistakeCounters() = runBlocking {
        val dao = db.userLearningProfileDao()
        dao.upsert(UserLearningProfileEntity())
        dao.recordCorrect(1f)
        dao.recordCorrect(1f)
        dao.recordMistake(0.66f)
        val p = dao.get()!!
        // Every correct and mistake call adds one to totalWordsReviewed: 2 + 1 = 3.
        assertEquals(listOf(2, 1, 3), listOf(p.totalCorrect, p.totalMistakes, p.totalWordsReviewed))
        // recentAccuracy holds the value passed to the last call, 0.66.
        assertEquals(0.66f, dao.observe().first()!!.recentAccuracy, 0.001f)
    }

    @Test
    fun tutorMemoryReadAndUpdate() = runBlocking {
        val dao = db.tutorMemoryDao()
        assertNull(dao.get())
        dao.upsert(TutorMemoryEntity(dailyHintsResetDate = "2024-01-01"))
        dao.incrementDailyHints()
        dao.updateWeakWords("w1, w2")
        dao.updateStats(0.8f, 4)
        val memory = dao.get()!!.toDomain()
        // The stored string "w1, w2" is split on commas and trimmed into two ids.
        assertEquals(listOf("w1", "w2"), memory.weakWords)
        assertEquals(listOf(1, 4), listOf(memory.dailyHintsUsed, memory.totalLessonsCompleted))
        dao.resetDailyHints("2024-01-02")
        // A reset sets the hint count to zero and stores the new reset date.
        assertEquals(0 to "2024-01-02", dao.observe().first()!!.let { it.dailyHintsUsed to it.dailyHintsResetDate })
    }

    @Test
    fun achievementUpsertUnlocks() = runBlocking {
        val dao = db.achievementDao()
        dao.upsert(AchievementEntity("first_lesson", "First steps", "Finish a lesson"))
        dao.upsert(AchievementEntity("first_lesson", "First steps", "Finish a lesson", isUnlocked = true, unlockedAt = 42L))
        assertEquals(42L, dao.getById("first_lesson")?.unlockedAt)
        // The second upsert replaced the row rather than adding one, so a single unlocked row
        // remains.
        assertEquals(listOf(true), dao.getAll().first().map { it.isUnlocked })
    }
}
