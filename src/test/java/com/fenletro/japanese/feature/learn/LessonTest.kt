/*
 * Runs whole lessons through LessonViewModel and LearnScreen and checks what they leave behind: XP
 * and stars, saved mastery, completion, daily quests, review cards, achievements, tutor hints and
 * display settings. Each test starts from a cleared DataStore and a new in-memory database. lesson
 * builds a view model for a lesson id, keeps it in a ViewModelStore and waits until its steps are
 * loaded. Most tests advance with next() or the answer methods directly and compose the screen
 * only where a tap matters.
 */
package com.fenletro.japanese.feature.learn

import android.app.Application
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.common.personalization.FreePersonalizationEngine
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.DailyQuestEntity
import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.database.entity.ProgressionSeedData
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.feature.home.SkillTreeKanaViewModel
import com.fenletro.japanese.feature.review.ReviewItem
import com.fenletro.japanese.feature.review.ReviewSessionMode
import com.fenletro.japanese.feature.review.ReviewViewModel
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var prefs: AppPreferences
    private val viewModels = ViewModelStore()

    @Before
    fun setUp() = runBlocking {
        // The DataStore is kept between tests, so it is emptied before AppPreferences reads it.
        app.dataStore.edit { it.clear() }
        // No animation scale, so endless animations (the hint button's pulse) snap to their end.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        prefs = AppPreferences(app)
        // Main-thread queries are allowed because tests read DAOs with runBlocking.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        viewModels.clear()
        settle(1000)
        db.close()
    }

    /**
     * The lessonId in SavedStateHandle picks the lesson; b1 is the 12-step vowel lesson most tests
     * use. Each view model is keyed by store size, so each gets its own key and stays alive until
     * tearDown.
     */
    private fun lesson(id: String = "b1") = LessonViewModel(
        AchievementEngine(db.achievementDao()),
        FreePersonalizationEngine(db.reviewCardDao(), db.userLearningProfileDao(), PronunciationScorer()),
        db.wordDao(), db.reviewCardDao(), db.userLearningProfileDao(), db.lessonDao(), db.lessonMasteryDao(),
        db.dailyQuestDao(), prefs, TutorMemoryRepository(db.tutorMemoryDao()), SavedStateHandle(mapOf("lessonId" to id)),
    ).also { vm ->
        viewModels.put("lesson${viewModels.keys().size}", vm)
        waitUntil { !vm.uiState.value.isLoading }
    }

    /** Moves on through non-quiz steps, the way their screens' buttons do. */
    private fun LessonViewModel.nextUntilQuiz() {
        // Every next() on the way earns that step's XP. The loop exits only at a QuizStep, so the
        // lesson must have one ahead.
        while (uiState.value.steps[uiState.value.currentIndex] !is com.fenletro.japanese.core.domain.model.LessonStep.QuizStep) next()
    }

    @Test
    fun lessonRunsByTapsToItsSummaryWithXpPerStepAndAQuizMistake() {
        val vm = lesson()
        var finished = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LearnScreen(onFinish = { finished = true }, viewModel = vm) }
        settle()
        assertTrue("1 / 12" in activity.visibleTexts())
        activity.clickText("Tap to flip")
        // Waits out the flip before the got-it button is tapped; one vocabulary step gives 10 XP.
        settle(800)
        activity.clickText("I got it! →")
        assertEquals(1, vm.uiState.value.currentIndex)
        assertEquals(10, vm.uiState.value.xpEarned)
        // The next vocabulary card opens unflipped.
        assertTrue("Tap to flip" in activity.visibleTexts())
        vm.nextUntilQuiz()
        settle()
        activity.clickText("あ")
        // あ is the wrong answer to the first quiz, so it counts one mistake.
        activity.clickText("CHECK")
        assertEquals(1, vm.uiState.value.mistakes)
        activity.clickText("NEXT")
        activity.clickText("お")
        activity.clickText("CHECK")
        activity.clickText("NEXT")
        waitUntil { vm.uiState.value.isFinished }
        settle()
        // 5 vocab × 10 + 2 flashcards × 5 + 3 writing × 12 + 2 quizzes × 8; no perfect bonus.
        assertEquals(112, vm.uiState.value.xpEarned)
        assertEquals(2, vm.uiState.value.stars)
        assertTrue("+112 XP" in activity.visibleTexts())
        activity.clickText("CONTINUE")
        assertTrue(finished)
        // The finished lesson stores review cards for its words, mj_hira_5 among them.
        waitUntil { runBlocking { db.reviewCardDao().getCardByWordId("mj_hira_5") } != null }
    }

    @Test
    fun finishedLessonStoresProgressAndAReplayKeepsTheBest() = runBlocking {
        val today = LocalDate.now().toString()
        // A lesson row and today's lesson quest are inserted so that completion and quest progress
        // have rows to update.
        db.lessonDao().insertLessons(listOf(LessonEntity("b1", "ja", "Hiragana", "", 1, "VOCAB", isCompleted = false)))
        db.dailyQuestDao().insertAll(listOf(DailyQuestEntity("q_lesson_$today", "Lesson", "", "📘", 10, date = today)))
        val perfect = lesson()
        // Twelve next() calls run every step with no mistake.
        repeat(12) { perfect.next() }
        waitUntil { runBlocking { db.reviewCardDao().getCardByWordId("mj_hira_5") } != null }
        // The same 112 step XP as the run with a mistake, plus a 50 XP perfect bonus, gives 162.
        assertEquals(162, perfect.uiState.value.xpEarned)
        assertEquals(162, prefs.totalXp.first())
        val best = db.lessonMasteryDao().getById("b1")!!
        assertEquals(3, best.stars)
        assertEquals(162, best.highestScore)
        assertTrue(db.lessonDao().getLesson("b1")!!.isCompleted)
        // The lesson quest counts the finished lesson once.
        assertEquals(1, db.dailyQuestDao().getForDate(today).single().currentCount)
        assertNotNull(db.achievementDao().getById("first_lesson"))

        val replay = lesson()
        replay.nextUntilQuiz()
        // Choice 0 is wrong on the first quiz, so this run ends at 112 without the bonus.
        replay.selectAnswer(0)
        replay.checkAnswer()
        repeat(2) { replay.next() }
        // Waits for the replay's result to arrive in lastScore.
        waitUntil { runBlocking { db.lessonMasteryDao().getById("b1") }!!.lastScore == 112 }
        val after = db.lessonMasteryDao().getById("b1")!!
        assertEquals(3, after.stars)
        // Stars and best score keep the perfect run's 3 and 162, while lastScore holds the
        // replay's 112.
        assertEquals(162, after.highestScore)
    }

    @Test
    fun aLessonAdvancesTodaysQuestsAndCompletesThoseAtTheirTarget() = runBlocking {
        val today = LocalDate.now().toString()
        // Seeds all of today's quests, the ones the expected map below names.
        db.dailyQuestDao().insertAll(ProgressionSeedData.dailyQuestsForToday())
        val vm = lesson("b2")
        while (!vm.uiState.value.isFinished) {
            val step = vm.uiState.value.steps[vm.uiState.value.currentIndex]
            // Speaking steps are passed directly with a score of 90; every other step moves on
            // with next().
            if (step is com.fenletro.japanese.core.domain.model.LessonStep.SpeakingStep) vm.onSpeakingResult(true, 90) else vm.next()
        }
        // Waits until exactly the two quests that reach their targets are done.
        waitUntil { runBlocking { db.dailyQuestDao().completedCountForDate(today) } == 2 }
        // Two speaking steps pass the speaking goal of 1; 116 step XP and the perfect bonus pass 50.
        val quests = db.dailyQuestDao().getForDate(today).associate { it.id.removeSuffix("_$today") to (it.currentCount to it.isCompleted) }
        // One finished lesson is below the lesson quest's target, so that quest stays open.
        assertEquals(mapOf("q_lesson" to (1 to false), "q_speaking" to (2 to true), "q_review" to (0 to false),
            "q_write" to (0 to false), "q_xp" to (166 to true)), quests)
    }

    @Test
    fun aFinishedLessonsWordsShowInSmartReviewWithTheirMeaning() {
        // Finishes b1 without mistakes so its words get review cards.
        lesson().apply { repeat(12) { next() } }
        waitUntil { runBlocking { db.reviewCardDao().getCardByWordId("mj_hira_5") } != null }
        val review = ReviewViewModel(
            FreePersonalizationEngine(db.reviewCardDao(), db.userLearningProfileDao(), PronunciationScorer()),
            db.reviewCardDao(), db.userLearningProfileDao(), db.wordDao(), prefs, AchievementEngine(db.achievementDao()), db.dailyQuestDao(),
        ).also { viewModels.put("review", it) }
        // A SMART session started right after the lesson holds the five vowels just learned.
        review.beginSession(ReviewSessionMode.SMART)
        waitUntil { review.state.value.sessionActive }
        val cards = review.state.value.sessionCards
        assertEquals(listOf("あ", "い", "う", "え", "お"), cards.map { it.japanese }.sorted())
        assertTrue(cards.all { it.reading.isNotBlank() && it.meaning.isNotBlank() })
        // Every quiz card's choice at correctIndex is the card's own meaning.
        assertTrue(cards.filterIsInstance<ReviewItem.Quiz>().all { it.choices[it.correctIndex] == it.meaning })
    }

    @Test
    fun theVowelLessonMarksItsKanaPractisedOnTheRoadmapPath() {
        lesson().apply { repeat(12) { next() } }
        val path = SkillTreeKanaViewModel(db.reviewCardDao(), MigratedBundlesRepository(app)).also { viewModels.put("path", it) }
        // A collector in the view model's own scope keeps uiState collected while the test polls
        // its value. Clearing the store stops it.
        path.viewModelScope.launch { path.uiState.collect {} }
        // The first five path characters, the vowels b1 teaches, must load as practised.
        waitUntil { path.uiState.value.let { s -> s.loaded && s.chars.take(5).all { it.wordId in s.practicedWordIds } } }
    }

    @Test
    fun displaySettingsPersistAndTheRewardedBonusCountsOnce() = runBlocking {
        val vm = lesson()
        // Positional display settings. Saving them also writes the lesson audio speed, which reads
        // as slow below.
        val changed = LessonDisplaySettings(false, false, false, "large", true, false, false, false)
        vm.updateDisplaySettings(changed)
        waitUntil { vm.uiState.value.displaySettings == changed }
        // A second view model loads the same settings, so they were persisted rather than held in
        // memory.
        val reopened = lesson()
        waitUntil { reopened.uiState.value.displaySettings == changed }
        assertEquals("slow", prefs.lessonAudioSpeed.first())

        // Finishes the first view model's lesson with no mistakes, earning 162 XP.
        repeat(12) { vm.next() }
        waitUntil { vm.uiState.value.isFinished }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The rewarded-bonus callback calls onRewarded at once, as if the ad had been watched.
            LearnScreen(onFinish = {}, rewardedBonusAvailable = true, onRequestLessonRewardedBonus = { onRewarded -> onRewarded() }, viewModel = vm)
        }
        settle()
        // Waits for the lesson's 162 XP to be saved before the bonus is claimed.
        waitUntil { runBlocking { prefs.totalXp.first() } == 162 }
        activity.clickText("🎁 Watch an ad for +25 XP")
        waitUntil { vm.uiState.value.xpEarned == 187 }
        // The offer disappears once used. The bonus adds 25, so 162 + 25 = 187 in both state and
        // preferences.
        assertFalse(activity.visibleTexts().any { "Watch an ad" in it })
        assertEquals(187, prefs.totalXp.first())
    }

    @Test
    fun aFreeUsersHintsStopAtTheDailyLimitAndAPremiumUsersDoNot() = runBlocking {
        val vm = lesson()
        // Three free hints are used before the screen is shown, leaving 2.
        repeat(3) { vm.consumeHint(false) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LearnScreen(onFinish = {}, viewModel = vm) }
        settle()
        // `left` runs 0 then 1, so the screen must show "2 left" and then "1 left".
        repeat(2) { left ->
            assertTrue("${2 - left} left" in activity.visibleTexts())
            activity.clickText("🤖 AI Tutor")
            waitUntil { activity.visibleTexts().any { it.startsWith("Basic hint:") } }
            activity.clickText("Close")
        }
        assertTrue("0 left" in activity.visibleTexts())
        activity.clickText("🤖 AI Tutor")
        // At 0 left the tutor opens no hint, so there is no Close button.
        assertFalse("Close" in activity.visibleTexts())
        assertEquals(0, db.tutorMemoryDao().get()!!.toDomain().hintsRemaining)
        assertFalse(vm.consumeHint(false))

        // Premium is switched on for the same view model, which is shown in a new activity with
        // the ✨ button label.
        prefs.setPremium(true)
        val premium = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        premium.setContent { LearnScreen(onFinish = {}, viewModel = vm) }
        repeat(2) {
            premium.clickText("🤖 AI Tutor ✨")
            waitUntil { premium.visibleTexts().any { it.startsWith("As ") } }
            premium.clickText("Close")
        }
        // The two premium hints leave the stored count at the 5 free ones: 3 used directly plus 2
        // tapped.
        assertEquals(5, db.tutorMemoryDao().get()!!.dailyHintsUsed)
    }

    @Test
    fun withoutARecogniserASpeakingStepIsSkippedAsAMistake() {
        val vm = lesson("b2")
        // Index 6 of b2 is a speaking step, and no recogniser is registered in this class.
        repeat(6) { vm.next() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LearnScreen(onFinish = {}, viewModel = vm) }
        settle()
        assertTrue("Speech recognition unavailable" in activity.visibleTexts())
        activity.clickText("Skip for now")
        assertEquals(7, vm.uiState.value.currentIndex)
        assertEquals(1, vm.uiState.value.mistakes)
    }

    @Test
    fun theHintIsAskedAboutTheQuizQuestion() {
        val vm = lesson("b2")
        vm.nextUntilQuiz()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LearnScreen(onFinish = {}, viewModel = vm) }
        settle()
        activity.clickText("🤖 AI Tutor")
        // The basic hint quotes the current quiz question.
        waitUntil { "Basic hint: look at \"What does おはようございます mean?\" first and recall its reading." in activity.visibleTexts() }
    }
}
