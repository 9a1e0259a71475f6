/*
 * Robolectric tests for the mini-games: the hub's word match and flashcard sprint played through
 * the UI, the stored word-match best score, the listening quiz's questions and the spelling check.
 * Each test gets twelve freshly seeded words in its own in-memory database, and close also clears
 * the DataStore behind AppPreferences, which belongs to the application and would otherwise carry
 * scores into the next test. UI steps go through tap, which forces a Compose layout after each
 * click so the next lookup sees the new screen.
 */
package com.fenletro.japanese.feature.review

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.WordEntity
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
@OptIn(ExperimentalComposeUiApi::class)
class ArcadeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Serves both as seed data and as the answer key: 語1 goes with meaning 1, up to 語12.
     */
    private val words = (1..12).associate { "語$it" to "meaning $it" }

    init {
        runBlocking {
            // Ids count from 0 and texts from 1, so w0 holds 語1 with romaji go0.
            db.wordDao().insertWords(words.entries.mapIndexed { i, (jp, en) -> WordEntity("w$i", "ja", jp, "go$i", en, null) })
        }
    }

    @After
    fun close() {
        db.close()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    /** Clicks, then measures and lays out the Compose roots: Robolectric draws no frame, where Compose would. */
    private fun ComponentActivity.tap(text: String) {
        clickText(text)
        fun layOut(v: View) {
            // Compose roots can sit anywhere under the decor view, so the tree is searched down to
            // each RootForTest.
            if (v is RootForTest) v.measureAndLayoutForTest() else if (v is ViewGroup) (0 until v.childCount).forEach { layOut(v.getChildAt(it)) }
        }
        layOut(window.decorView)
        settle()
    }

    @Test
    fun hubPlaysWordMatchPairAndAddsFinishedSprintScore() {
        val prefs = AppPreferences(app)
        val gamesVm = MiniGamesViewModel(prefs)
        gamesVm.onWordMatchSessionEnd(30)
        // The best score is stored before the hub is built so that it shows as Best: 30.
        waitUntil { runBlocking { prefs.wordMatchBestScore.first() } == 30 }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MiniGamesHub({}, "", "", gamesVm, ListeningQuizViewModel(db.reviewCardDao(), db.wordDao())) }
        settle()
        val texts = activity.visibleTexts()
        assertTrue(MiniGame.entries.all { it.label in texts } && "Best: 30" in texts && "Total score: 0" in texts)

        activity.tap("Word Match")
        activity.tap("English")
        // Whichever seeded Japanese word the board shows first is matched with its meaning from
        // the map.
        val jp = activity.visibleTexts().first { it in words }
        activity.tap(jp)
        activity.tap(words.getValue(jp))
        // One matched pair is expected to show a score ending in · 10.
        assertTrue(activity.visibleTexts().any { it.endsWith("· 10") })
        // Leaving with × must return to the hub, where Flashcard Sprint is found next.
        activity.tap("×")

        activity.tap("Flashcard Sprint")
        repeat(10) { activity.tap("Knew it") }
        activity.tap("DONE")
        // Ten Knew it answers are expected to add 100; the word-match pair's 10 is not in the
        // total, as that game was left unfinished.
        assertTrue("Total score: 100" in activity.visibleTexts())
    }

    @Test
    fun wordMatchBestIsStoredOnlyWhenHigher() {
        val prefs = AppPreferences(app)
        val vm = MiniGamesViewModel(prefs)
        vm.onWordMatchSessionEnd(30)
        vm.onWordMatchSessionEnd(20)
        waitUntil { vm.wordMatchBestScore.value == 30 }
        // Gives the call with 20 time to finish, so the stored 30 shows it was not written over.
        settle()
        assertEquals(30, runBlocking { prefs.wordMatchBestScore.first() })
        vm.onWordMatchSessionEnd(40)
        waitUntil { vm.wordMatchBestScore.value == 40 }
    }

    @Test
    fun listeningQuizBuildsTenQuestionsWithOneRightAnswer() {
        val vm = ListeningQuizViewModel(db.reviewCardDao(), db.wordDao())
        vm.prepareSession()
        waitUntil { vm.questions.value.isNotEmpty() }
        val questions = vm.questions.value
        assertEquals(10, questions.size)
        // With 12 words and no review cards, each of the 10 questions needs four choices, exactly
        // one matching the seeded meaning of its word.
        assertTrue(questions.all { q -> q.choices.size == 4 && q.choices.count { it == q.correctMeaning } == 1 && words[q.japanese] == q.correctMeaning })
    }

    @Test
    fun spellingAcceptsTheRightRomajiOnly() {
        val word = SpellingWord("こんにちは", "Konnichiwa", "Hello")
        // Spaces around the answer and letter case are ignored, but a missing n fails.
        assertTrue(isSpellingCorrect(word, " konnichiwa "))
        assertFalse(isSpellingCorrect(word, "konichiwa"))
    }
}
