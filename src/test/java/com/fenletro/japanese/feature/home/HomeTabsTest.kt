/*
 * Shows the roadmap, grammar and AI tutor tab contents in one activity on a 900×1400 dp screen,
 * against an in-memory database and a cleared preferences DataStore. JUnit makes a new instance
 * per test, so the database, activity and opened list are fresh each time. Roadmap nodes are
 * pressed with real touch events; other taps go through clickText. Before texts are read or
 * clicked, every Compose root is measured and laid out so newly grown lists are seen.
 */
package com.fenletro.japanese.feature.home

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.common.personalization.MockPremiumApiService
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.ProgressionSeedData
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.domain.model.TutorMode
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.semanticsNodes
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.typeText
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w900dp-h1400dp")
class HomeTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    // Frames only as the clock moves, so endless animations (the kana path's pulse) let the looper settle.
    init { ShadowChoreographer.setPaused(true) }
    /**
     * Property initialisers run in declaration order, so the choreographer is already paused when
     * the activity is set up here.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Lesson ids passed to the tabs' open callbacks, in call order.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun clearPrefs() = runBlocking<Unit> { app.dataStore.edit { it.clear() } }

    // Ends the compositions and their animations before Robolectric resets the looper, which would
    // otherwise drop a pending dispatch of Compose's main dispatcher and stall the following tests.
    @After
    fun close() {
        controller.pause().stop().destroy()
        settle()
        db.close()
    }

    /**
     * Stores review cards mj_hira_1 to mj_hira_n with one repetition, so the first n hiragana
     * count as practised. Then it shows the roadmap with every seeded skill node.
     */
    private fun roadmap(practised: Int) {
        runBlocking {
            (1..practised).forEach { db.reviewCardDao().insertCardIgnore(ReviewCardEntity("mj_hira_$it", 0L, easeFactor = 2.5f, repetitions = 1)) }
        }
        val kanaVm = SkillTreeKanaViewModel(db.reviewCardDao(), MigratedBundlesRepository(app))
        val nodes = ProgressionSeedData.skillNodes.map { it.toDomain(emptySet()) }
        // Only the fourth argument's callback is recorded; it receives the lesson id a node opens.
        activity.setContent { RoadmapTabContent(nodes, 0, {}, { opened += it }, kanaVm) }
        settle()
    }

    /** Taps (or long-presses) the node showing [text] through real pointer events. */
    private fun press(text: String, holdMs: Long = 50) {
        // Events go to the first Compose root view, so the node's bounds in root coordinates are
        // also the touch coordinates.
        val root = activity.window.decorView.composeRoots().first() as View
        val node = activity.semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val c = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        settle(50)
        // Only holds over 500 ms wait between DOWN and UP, which is how the 800 ms press below
        // becomes a long press. The default 50 ms gives a plain tap.
        if (holdMs > 500) { Thread.sleep(holdMs); settle(100) }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        Snapshot.sendApplyNotifications()
        settle()
    }

    @Test
    fun chipsSelectNodesAndScriptAndKanaNodesOpenTheirRowLesson() {
        roadmap(practised = 5)
        assertTrue(visibleTexts().containsAll(listOf("Hiragana あ-お", "Basic Grammar", "Kanji: Nature")))
        click("Grammar")
        assertTrue("Basic Grammar" in visibleTexts() && "Simple Sentences" in visibleTexts())
        assertFalse("Hiragana あ-お" in visibleTexts())
        click("Katakana")
        waitUntil { "イ" in visibleTexts() }
        // The Katakana chip shows katakana in place of hiragana and hides the grammar nodes.
        assertFalse("い" in visibleTexts() || "Basic Grammar" in visibleTexts())
        click("Hiragana")
        waitUntil { "い" in visibleTexts() }
        assertFalse("イ" in visibleTexts())

        press("き") // a locked node opens nothing
        // With 5 vowels practised, か is the next open character and opens b6, while き after it
        // stays locked.
        press("か")
        assertEquals(listOf("b6"), opened)
        press("お", holdMs = 800) // a long press shows the dialog, whose button opens row 1's lesson
        activity.clickText("Open lesson")
        assertEquals(listOf("b6", "b1"), opened)
        click("All")
        assertTrue("Hiragana あ-お" in visibleTexts())
    }

    @Test
    fun grammarTabListsGrammarLessons() {
        activity.setContent { GrammarTabContent { opened += it } }
        settle()
        val texts = visibleTexts()
        assertTrue(texts.containsAll(listOf("Topic Marker は (wa)", "Verb Te-Form", "Particles は/を/に/へ", "て-form Connections", "JLPT N4: Grammar")))
        assertFalse("Colors" in texts)
        click("て-form Connections")
        assertEquals(listOf("i1"), opened)
    }

    /**
     * Builds a tutor view model on this database with fresh preferences and waits for its first
     * messages. It returns the view model with the memory repository so tests can read what was
     * stored.
     */
    private fun tutor(): Pair<AiTutorViewModel, TutorMemoryRepository> {
        val memory = TutorMemoryRepository(db.tutorMemoryDao())
        val vm = AiTutorViewModel(MockPremiumApiService(), memory, AppPreferences(app))
        waitUntil { vm.state.value.messages.isNotEmpty() }
        return vm to memory
    }

    @Test
    fun tutorRepliesFromTheMessageRemembersItAndLimitsFreeUsers() {
        val (vm, memory) = tutor()
        activity.setContent { AiTutorTabContent(vm) }
        settle()
        activity.typeText("Tell me about kanji")
        click("➤")
        // The tutor's reply starts with "As " and quotes the user's message.
        waitUntil { visibleTexts().any { it.startsWith("As ") && "Tell me about kanji" in it } }
        val mem = runBlocking { memory.getMemory() }
        // The message's topic is remembered first, and it used one of the day's hints.
        assertEquals("kanji" to 1, mem.recentTopics.first() to mem.dailyHintsUsed)

        vm.switchMode(TutorMode.QUIZ)
        assertEquals(TutorMode.HINT, vm.state.value.mode)
        // Four more messages make five for the day. Each one waits for its reply before the next
        // is sent.
        repeat(4) { i -> vm.sendMessage("word $i"); waitUntil { !vm.state.value.isLoading } }
        waitUntil { "Daily limit reached — upgrade for more" in visibleTexts() }
        val replies = vm.state.value.messages.size
        vm.sendMessage("one more")
        // Past the limit, a send adds just one message, a ⛔ notice, and no reply.
        assertEquals(replies + 1, vm.state.value.messages.size)
        assertTrue(vm.state.value.messages.last().text.startsWith("⛔"))
    }

    @Test
    fun premiumIsNotLimited() {
        runBlocking { AppPreferences(app).setPremium(true) }
        val (vm, _) = tutor()
        repeat(6) { i -> vm.sendMessage("word $i"); waitUntil { !vm.state.value.isLoading } }
        // After six messages the last pair is still the user's message and an "As " reply, with no
        // ⛔ notice.
        assertTrue(vm.state.value.messages.takeLast(2).let { !it[0].text.startsWith("⛔") && it[1].text.startsWith("As ") })
        vm.switchMode(TutorMode.PRACTICE_DIALOGUE)
        assertEquals(TutorMode.PRACTICE_DIALOGUE, vm.state.value.mode)
    }

    // Lays the Compose roots out first: a list that only grew is not measured by Robolectric's traversals.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun visibleTexts(): List<String> {
        activity.window.decorView.composeRoots().forEach { it.measureAndLayoutForTest() }
        return activity.visibleTexts()
    }

    private fun click(text: String) {
        // Called for its layout side effect, so a node added since the last frame can be found by
        // clickText.
        visibleTexts()
        activity.clickText(text)
        // Sends the click's state writes on at once, as Compose's own test rule does.
        Snapshot.sendApplyNotifications()
        settle()
    }

    /**
     * Walks the view tree one generation at a time: each step takes the children of every
     * ViewGroup in the previous generation, and an empty generation ends the sequence. The
     * generations are then flattened and only Compose roots are kept.
     */
    private fun View.composeRoots(): List<RootForTest> =
        generateSequence(listOf(this)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().toList()
}
