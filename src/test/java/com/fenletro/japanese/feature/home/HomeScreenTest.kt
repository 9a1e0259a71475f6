/*
 * Drives the home screens under Robolectric against an in-memory Room database and a cleared
 * preferences DataStore. Each test builds its view models by hand on the same database, so rows
 * written through DAOs show up in the UI. The view models are kept in a ViewModelStore and the
 * activities in a list. Tests poll with waitUntil on visible texts or view-model state. tearDown
 * destroys the activities, clears the view models and settles before closing the database, in that
 * order.
 */
package com.fenletro.japanese.feature.home

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.common.personalization.MockPremiumApiService
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.semanticsNodes
import com.fenletro.japanese.testutil.waitUntil
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var prefs: AppPreferences

    @Before
    fun setUp() = runBlocking {
        // Frames only as the clock moves, 16 ms apart, so the looper settles while an infinite animation
        // (glow, pulse, spinner) runs.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The DataStore outlives a single test, so it is emptied before AppPreferences is made.
        // Otherwise premium or progress set by an earlier test would carry into this one.
        app.dataStore.edit { it.clear() }
        prefs = AppPreferences(app)
        // Main-thread queries are allowed because tests call DAOs inside runBlocking on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        // The path is committed before any view model exists, so their first load already sees it.
        prefs.commitLearningPath("basic:beginner")
    }

    /** Hand-built view models, cleared after each test so their coroutines stop with the database. */
    private val store = ViewModelStore()

    /**
     * Keys by the current store size so every view model gets a new key. Putting under an existing
     * key would clear the earlier view model at once.
     */
    private fun <T : ViewModel> T.kept(): T = also { store.put("vm${store.keys().size}", it) }

    private val activities = mutableListOf<ActivityController<ComponentActivity>>()

    @After
    fun tearDown() {
        // Compose's UI dispatcher is shared by every test of the class: its queued work must run before
        // Robolectric clears the main looper, or later tests stop recomposing.
        activities.forEach { it.pause().stop().destroy() }
        // Clearing cancels the view models' coroutines before the database they read is closed.
        store.clear()
        settle()
        db.close()
    }

    private fun homeVm() = HomeViewModel(
        db.skillNodeDao(), db.lessonDao(), db.dailyQuestDao(), db.userLearningProfileDao(), db.reviewCardDao(),
        db.lessonMasteryDao(), db.tutorMemoryDao(), db.wordDao(), prefs, AchievementEngine(db.achievementDao()),
        MigratedBundlesRepository(app),
    ).kept()

    private fun pathVm() = LearningPathViewModel(db.lessonDao(), db.lessonMasteryDao(), prefs, db.dailyQuestDao()).kept()

    /**
     * Starts a fully set-up activity, records its controller for tearDown and waits for any text.
     * This ensures the first composition has run before the test reads the screen.
     */
    private fun show(content: @Composable () -> Unit): Activity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().apply {
            setContent(content = content)
            waitUntil { visibleTexts().isNotEmpty() }
        }

    private fun kanaVm() = SkillTreeKanaViewModel(db.reviewCardDao(), MigratedBundlesRepository(app)).kept()

    private fun tutorVm() = AiTutorViewModel(MockPremiumApiService(), TutorMemoryRepository(db.tutorMemoryDao()), prefs).kept()

    /**
     * `opened` collects the lesson ids the screen asks to open, and `levels` the numbers sent to
     * its second callback. Callers pass their own lists to inspect them.
     */
    private fun showHome(tab: String, opened: MutableList<String> = mutableListOf(), levels: MutableList<Int> = mutableListOf(), home: HomeViewModel = homeVm()) =
        show { HomeScreen(tab, { opened += it }, { levels += it }, viewModel = home, pathViewModel = pathVm(), kanaViewModel = kanaVm(), tutorViewModel = tutorVm()) }

    /** Taps the path bubble drawn just before the node title [title]. */
    private fun Activity.tapNode(title: String) {
        val nodes = semanticsNodes()
        // Index of the first node whose text equals `title` exactly. If nothing matches it is -1,
        // and the take below throws.
        val i = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        // Nodes come in semantics order, so the last clickable node before the title is its
        // bubble. Its click action is invoked directly rather than through pointer events.
        nodes.take(i).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    @Test
    fun feedShowsNextLessonAndCompletionSurvivesNewViewModels() {
        val feed = showHome("feed")
        waitUntil { feed.visibleTexts().any { it.endsWith("Hiragana: Vowels") } }
        // Completion is written straight to the database, not through the lesson flow.
        runBlocking { db.lessonDao().markCompleted("b1") }
        // New view models seed again; b1 stays completed, so the plan moves on (b2 is a speaking lesson).
        val again = showHome("feed")
        waitUntil { again.visibleTexts().any { it.endsWith("Numbers 1–10") } }
    }

    @Test
    fun lockedNodeRefusesAndCompletingUnlocksTheNext() {
        val opened = mutableListOf<String>()
        val feed = showHome("feed", opened)
        waitUntil { "Practice 2" in feed.visibleTexts() }
        feed.tapNode("Practice 2")
        // The second node is still locked, so tapping it opens nothing.
        assertEquals(emptyList<String>(), opened)
        feed.tapNode("Practice 1")
        // The open node Practice 1 leads to lesson b2.
        assertEquals(listOf("b2"), opened)
        runBlocking { db.lessonDao().markCompleted("b2") }
        val again = showHome("feed", opened)
        waitUntil { "Practice 2" in again.visibleTexts() }
        again.tapNode("Practice 2")
        // Once b2 is completed, Practice 2 is open and leads to b3.
        assertEquals("b3", opened.last())
    }

    @Test
    fun premiumOnlyLessonStaysLockedForFreeUser() {
        val vm = pathVm()
        waitUntil { vm.uiState.value.pathNodes.firstOrNull()?.state == NodeState.ACTIVE }
        runBlocking {
            val b2 = db.lessonDao().getLesson("b2")!!
            // The test relies on this insert replacing the stored b2 row with its premium-only
            // copy.
            db.lessonDao().insertLessons(listOf(b2.copy(isPremiumOnly = true)))
        }
        // For a free user, the premium-only lesson leaves every node locked, the first one
        // included.
        waitUntil { vm.uiState.value.pathNodes.all { it.state == NodeState.LOCKED } }
        runBlocking { prefs.setPremium(true) }
        // Turning premium on makes the first node active again without rebuilding the view model.
        waitUntil { vm.uiState.value.pathNodes.first().state == NodeState.ACTIVE }
    }

    @Test
    fun questsTabListsTodaysFiveQuestsWithProgress() {
        val vm = homeVm()
        val quests = showHome("quests", home = vm)
        waitUntil { vm.uiState.value.dailyQuests.size == 5 }
        waitUntil { "Earn 50 XP Today" in quests.visibleTexts() }
        assertTrue(quests.visibleTexts().containsAll(listOf("Complete lessons today", "Speaking Practice", "Review 5 Cards", "Write 3 Characters")))
        // Quest ids are the quest key plus today's date. Incrementing the lesson quest's row must
        // show as 1 of 5 with its 20 XP reward.
        runBlocking { db.dailyQuestDao().incrementProgress("q_lesson_${LocalDate.now()}") }
        waitUntil { "1 / 5 · +20 XP" in quests.visibleTexts() }
    }

    @Test
    fun passingALessonCountReportsItsMilestoneOnce() {
        // The profile as stored after a recompute at 2 lessons; a third lesson passes the 3-lesson milestone.
        val stored = JourneyProgressEngine.recompute(UserLearningProfile(totalLessonsCompleted = 2), 0, null).progress
        // Only the lesson count moves on. The stored grammar value is the one recompute produced
        // at 2 lessons.
        val profile = UserLearningProfile(totalLessonsCompleted = 3, journeyGrammarLearned = stored.grammarLearned)
        val lessonMilestones = { p: UserLearningProfile -> JourneyProgressEngine.recompute(p, 0, null).milestones.filter { it.type == JourneyMilestoneType.STREAK }.map { it.value } }
        assertEquals(listOf(3), lessonMilestones(profile))
        // With a stored value of 6, the same 3 lessons report no milestone. So the stored value
        // decides whether the milestone counts as already passed.
        assertEquals(emptyList<Int>(), lessonMilestones(profile.copy(journeyGrammarLearned = 6)))
    }

    @Test
    fun levelUpOpensAndLevelMapShowsCurrentJourneyLevel() {
        val levels = mutableListOf<Int>()
        showHome("feed", levels = levels)
        // The home view model creates the profile row. Waiting for it puts the upsert below after
        // that first write.
        waitUntil { runBlocking { db.userLearningProfileDao().get() } != null }
        // 200 reviewed words and 5 lessons reach level 2, which arrives through the `levels`
        // callback.
        runBlocking { db.userLearningProfileDao().upsert(UserLearningProfileEntity(totalWordsReviewed = 200, totalLessonsCompleted = 5)) }
        waitUntil { levels.isNotEmpty() }
        assertEquals(2, levels.first())
        val map = show { LevelMapRoute(onBack = {}, onOpenLevelUp = {}, viewModel = homeVm()) }
        // Every level is listed; the current one carries ▶ after its subtitle.
        waitUntil { map.visibleTexts().let { it.getOrNull(it.indexOf("Level 2: The Sprout") + 2) == "▶" } }
        var back = false
        val levelUp = show { LevelUpScreen(levelNumber = levels.first(), onBack = { back = true }) }
        waitUntil { "You reached Level 2!" in levelUp.visibleTexts() }
        levelUp.clickText("Continue")
        assertTrue(back)
    }
}
