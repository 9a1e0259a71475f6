package com.fenletro.japanese.feature.home

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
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
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.domain.model.TutorMode
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.typeText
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

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1000dp-h2400dp")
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
        app.dataStore.edit { it.clear() }
        prefs = AppPreferences(app)
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        prefs.commitLearningPath("basic:beginner")
    }

    /** Hand-built view models, cleared after each test so their coroutines stop with the database. */
    private val store = ViewModelStore()

    private fun <T : ViewModel> T.kept(): T = also { store.put("vm${store.keys().size}", it) }

    private val activities = mutableListOf<ActivityController<ComponentActivity>>()

    @After
    fun tearDown() {
        // Compose's UI dispatcher is shared by every test of the class: its queued work must run before
        // Robolectric clears the main looper, or later tests stop recomposing.
        activities.forEach { it.pause().stop().destroy() }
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

    private fun show(content: @Composable () -> Unit): Activity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().apply {
            setContent(content = content)
            waitUntil { texts().isNotEmpty() }
        }

    private fun kanaVm() = SkillTreeKanaViewModel(db.reviewCardDao(), MigratedBundlesRepository(app)).kept()

    private fun tutorVm() = AiTutorViewModel(MockPremiumApiService(), TutorMemoryRepository(db.tutorMemoryDao()), prefs).kept()

    private fun showHome(
        tab: String, opened: MutableList<String> = mutableListOf(), levels: MutableList<Int> = mutableListOf(),
        home: HomeViewModel = homeVm(), kana: SkillTreeKanaViewModel = kanaVm(), tutor: AiTutorViewModel = tutorVm(),
    ) = show { HomeScreen(tab, { opened += it }, { levels += it }, viewModel = home, pathViewModel = pathVm(), kanaViewModel = kana, tutorViewModel = tutor) }

    /** Taps the centre of the node showing [text] with a real touch (the kana path reads gestures). */
    private fun Activity.touch(text: String) {
        val node = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val c = node.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, c.x, c.y, 0)) }
        settle()
    }

    /** The texts after measuring and laying out the Compose roots: Robolectric draws no frame, where Compose would. */
    private fun Activity.texts(): List<String> {
        fun layOut(v: View) {
            if (v is RootForTest) v.measureAndLayoutForTest() else if (v is ViewGroup) (0 until v.childCount).forEach { layOut(v.getChildAt(it)) }
        }
        layOut(window.decorView)
        return visibleTexts()
    }

    /** Taps the path bubble drawn just before the node title [title]. */
    private fun Activity.tapNode(title: String) {
        val nodes = semanticsNodes()
        val i = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
        nodes.take(i).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    @Test
    fun feedShowsNextLessonAndCompletionSurvivesNewViewModels() {
        val feed = showHome("feed")
        waitUntil { feed.texts().any { it.endsWith("Hiragana: Vowels") } }
        runBlocking { db.lessonDao().markCompleted("b1") }
        // New view models seed again; b1 stays completed, so the plan moves on (b2 is a speaking lesson).
        val again = showHome("feed")
        waitUntil { again.texts().any { it.endsWith("Numbers 1–10") } }
    }

    @Test
    fun lockedNodeRefusesAndCompletingUnlocksTheNext() {
        val opened = mutableListOf<String>()
        val feed = showHome("feed", opened)
        waitUntil { "Practice 2" in feed.texts() }
        feed.tapNode("Practice 2")
        assertEquals(emptyList<String>(), opened)
        feed.tapNode("Practice 1")
        assertEquals(listOf("b2"), opened)
        runBlocking { db.lessonDao().markCompleted("b2") }
        val again = showHome("feed", opened)
        waitUntil { "Practice 2" in again.texts() }
        again.tapNode("Practice 2")
        assertEquals("b3", opened.last())
    }

    @Test
    fun premiumOnlyLessonStaysLockedForFreeUser() {
        val vm = pathVm()
        waitUntil { vm.uiState.value.pathNodes.firstOrNull()?.state == NodeState.ACTIVE }
        runBlocking {
            val b2 = db.lessonDao().getLesson("b2")!!
            db.lessonDao().insertLessons(listOf(b2.copy(isPremiumOnly = true)))
        }
        waitUntil { vm.uiState.value.pathNodes.all { it.state == NodeState.LOCKED } }
        runBlocking { prefs.setPremium(true) }
        waitUntil { vm.uiState.value.pathNodes.first().state == NodeState.ACTIVE }
    }

    @Test
    fun questsTabListsTodaysFiveQuestsWithProgress() {
        val vm = homeVm()
        val quests = showHome("quests", home = vm)
        waitUntil { vm.uiState.value.dailyQuests.size == 5 }
        waitUntil { "Earn 50 XP Today" in quests.texts() }
        assertTrue(quests.texts().containsAll(listOf("Complete lessons today", "Speaking Practice", "Review 5 Cards", "Write 3 Characters")))
        runBlocking { db.dailyQuestDao().incrementProgress("q_lesson_${LocalDate.now()}") }
        waitUntil { "1 / 5 · +20 XP" in quests.texts() }
    }

    @Test
    fun levelUpOpensAndLevelMapShowsCurrentJourneyLevel() {
        val levels = mutableListOf<Int>()
        showHome("feed", levels = levels)
        waitUntil { runBlocking { db.userLearningProfileDao().get() } != null }
        runBlocking { db.userLearningProfileDao().upsert(UserLearningProfileEntity(totalWordsReviewed = 200, totalLessonsCompleted = 5)) }
        waitUntil { levels == listOf(2) }
        val map = show { LevelMapRoute(onBack = {}, onOpenLevelUp = {}, viewModel = homeVm()) }
        waitUntil { "Level 2: The Sprout" in map.texts() }
        val texts = map.texts()
        assertEquals("▶", texts[texts.indexOf("Level 2: The Sprout") + 2])
        var back = false
        val levelUp = show { LevelUpScreen(levelNumber = levels.single(), onBack = { back = true }) }
        waitUntil { "You reached Level 2!" in levelUp.texts() }
        levelUp.clickText("Continue")
        assertTrue(back)
    }

    @Test
    fun roadmapChipsFilterAndSetScriptAndKanaNodeOpensItsRowLesson() {
        // The five vowels are practised, so the sixth character (か, row 2) is open.
        runBlocking { (1..5).forEach { db.reviewCardDao().insertCardIgnore(ReviewCardEntity("mj_hira_$it", due = 0L, easeFactor = 2.5f, repetitions = 1)) } }
        val opened = mutableListOf<String>()
        val kana = kanaVm()
        val tree = showHome("skill_tree", opened, kana = kana)
        waitUntil { "Hiragana あ-お" in tree.texts() }
        tree.clickText("Kanji")
        waitUntil { "Kanji: Numbers" in tree.texts() && "Hiragana あ-お" !in tree.texts() }
        tree.clickText("Katakana")
        waitUntil { "カ" in tree.texts() }
        assertEquals(KanaPathScript.KATAKANA, kana.uiState.value.script)
        tree.touch("カ")
        assertEquals(listOf("b6"), opened)
    }

    @Test
    fun grammarTabListsGrammarLessonsThatOpen() {
        val opened = mutableListOf<String>()
        val home = showHome("feed", opened)
        home.clickText("📚 Grammar")
        val first = grammarLessons.first()
        waitUntil { first.title in home.texts() && "Start lesson" !in home.texts() }
        home.clickText(first.title)
        assertEquals(listOf(first.id), opened)
    }

    @Test
    fun tutorRepliesRemembersTopicAndRefusesTheSixthFreeMessage() {
        val tutor = tutorVm()
        val chat = showHome("feed", tutor = tutor)
        chat.clickText("🤖 AI Tutor")
        waitUntil { tutor.state.value.messages.isNotEmpty() && "Ask anything about Japanese…" in chat.texts() }
        chat.typeText("Tell me about kanji")
        chat.clickText("➤")
        waitUntil { chat.texts().any { it.startsWith("As ") && "Tell me about kanji" in it } }
        assertEquals("kanji", runBlocking { TutorMemoryRepository(db.tutorMemoryDao()).getMemory() }.recentTopics.first())
        tutor.switchMode(TutorMode.QUIZ)
        assertEquals(TutorMode.HINT, tutor.state.value.mode)
        repeat(4) { tutor.sendMessage("word $it"); waitUntil { !tutor.state.value.isLoading } }
        waitUntil { "Daily limit reached — upgrade for more" in chat.texts() }
        tutor.sendMessage("one more")
        assertTrue(tutor.state.value.messages.last().text.startsWith("⛔"))
    }

    @Test
    fun premiumTutorIsNotLimited() {
        runBlocking { prefs.setPremium(true) }
        val tutor = tutorVm()
        waitUntil { tutor.state.value.isPremium }
        repeat(6) { tutor.sendMessage("word $it"); waitUntil { !tutor.state.value.isLoading } }
        assertEquals(6, tutor.state.value.messages.count { it.text.startsWith("As ") })
        tutor.switchMode(TutorMode.QUIZ)
        assertEquals(TutorMode.QUIZ, tutor.state.value.mode)
    }
}
