/*
 * Robolectric tests for the review flow, with ReviewViewModel built from the same DAOs,
 * preferences, free personalization engine and achievement engine the app wires, over an in-memory
 * database. The first test checks how a smart session takes due and new cards within today's
 * new-card allowance and how an Easy rating reschedules a card. The second drives ReviewScreen
 * through four flashcard rounds, checking the summary, the nemesis message, the XP total and the
 * xp_500 achievement. close clears the application's DataStore so XP and slot counts do not leak
 * between tests.
 */
package com.fenletro.japanese.feature.review

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.personalization.FreePersonalizationEngine
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.WordEntity
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = AppPreferences(app)
    private val cards = db.reviewCardDao()

    private fun viewModel() = ReviewViewModel(
        FreePersonalizationEngine(cards, db.userLearningProfileDao(), PronunciationScorer()),
        cards, db.userLearningProfileDao(), db.wordDao(), prefs, AchievementEngine(db.achievementDao()), db.dailyQuestDao()
    )

    @After
    fun close() {
        db.close()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun smartSessionTakesDueAndNewWithinTodaysSlotsAndEasyMovesTheCardOut() {
        // Milliseconds in a day: 24 × 60 × 60 × 1000.
        val day = 86_400_000L
        runBlocking {
            // d1 and d2 have been due since the epoch; n1 to n3 carry zeros where the due cards
            // carry 1, and are counted against the new-card slots; later is due nine days ahead.
            listOf("d1", "d2").forEach { cards.insertCardIgnore(ReviewCardEntity(it, 0L, 1, 2.5f, 1)) }
            listOf("n1", "n2", "n3").forEach { cards.insertCardIgnore(ReviewCardEntity(it, 0L, 0, 2.5f, 0)) }
            cards.insertCardIgnore(ReviewCardEntity("later", System.currentTimeMillis() + 9 * day, 9, 2.5f, 2))
            // With 18 slots used up front, the session is expected to take two new cards and leave
            // one after a rating, so the test expects 18 + 1 + 1 = 20 slots a day.
            repeat(18) { prefs.incrementSrsNewIntroducedIfNeeded(true) }
        }
        val vm = viewModel()
        waitUntil { !vm.state.value.isLoading }
        // The total counts every card, the one due later included.
        assertEquals(6, vm.state.value.totalCardCount)
        vm.beginSession(ReviewSessionMode.SMART)
        waitUntil { vm.state.value.sessionActive }
        // Sorted because the session's order is not fixed; n3 is left out by the slot limit and
        // later because it is not due.
        assertEquals(listOf("d1", "d2", "n1", "n2"), vm.state.value.sessionCards.map { it.wordId }.sorted())
        val newCard = vm.state.value.sessionCards.first { it.wordId == "n1" }
        vm.onCardRated(5, newCard)
        // The index moves on once the rating is stored (DataStore edits run on the main thread here).
        waitUntil { vm.state.value.sessionIndex == 1 }
        // Half a day of margin keeps the check free of exact interval arithmetic.
        assertTrue(runBlocking { cards.getCardByWordId("n1")!!.due } > System.currentTimeMillis() + day / 2)
        assertEquals(1, runBlocking { prefs.remainingSrsNewSlotsToday() })
    }

    @Test
    fun screenRatesThroughToSummaryShowsNemesisAndAddsXpToTheTotal() {
        runBlocking {
            db.wordDao().insertWords(listOf(WordEntity("w1", "ja", "猫", "neko", "cat", null)))
            cards.insertCardIgnore(ReviewCardEntity("w1", System.currentTimeMillis() + 86_400_000L, 1, 2.5f, 1))
            // 495 plus the +5 XP of the one Easy round makes exactly 500, the amount the xp_500
            // achievement is checked against.
            prefs.addXp(495)
        }
        val vm = viewModel()
        var finished = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The first callback counts each finished session; four rounds must give 4.
        activity.setContent { ReviewScreen({ finished++ }, {}, {}, vm) }
        waitUntil { "Smart Review" in activity.visibleTexts() }
        // Nothing is due yet, so Smart Review has nothing.
        activity.clickText("Smart Review")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Nothing available for this mode" }
        waitUntil { "Smart Review" in activity.visibleTexts() }

        // Flashcard mode takes the card that Smart Review refused, since it is not due.
        listOf("Again", "Again", "Again", "Easy").forEach { rating ->
            activity.clickText("Flashcard")
            waitUntil { "Tap the card to flip" in activity.visibleTexts() }
            activity.clickText("猫")
            waitUntil { "cat" in activity.visibleTexts() }
            activity.clickText(rating)
            waitUntil { "DONE" in activity.visibleTexts() }
            // Again scores 0 / 1 correct and Easy 1 / 1.
            assertTrue((if (rating == "Easy") "1 / 1 correct" else "0 / 1 correct") in activity.visibleTexts().joinToString())
            if (rating == "Easy") assertTrue("+5 XP" in activity.visibleTexts())
            // The third Again in a row on the same word brings the nemesis message.
            if (finished == 2) waitUntil { activity.visibleTexts().any { it.startsWith("This card has defeated you 3 times") } }
            activity.clickText("DONE")
            waitUntil { "Smart Review" in activity.visibleTexts() }
        }
        assertEquals(4, finished)
        waitUntil { runBlocking { prefs.totalXp.first() } == 500 }
        waitUntil { runBlocking { db.achievementDao().getById("xp_500") } != null }
    }
}
