/*
 * Drives MainActivity under Robolectric, starting from a cleared DataStore. The tests check which
 * screen the stored flags open on, the intro and onboarding taps, crash reporting on the next
 * start, the profile's extra screens, and the return from a lesson to Home. Each test opens fresh
 * activities through start, which waits for text and lets the main looper settle; every started
 * controller is destroyed afterwards.
 */
package com.fenletro.japanese

import android.app.AlertDialog
import android.content.DialogInterface
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.datastore.preferences.core.edit
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.semanticsNodes
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new AppPreferences on each access, all over the same application DataStore, so what a test
     * writes here is what the next activity reads.
     */
    private val prefs get() = AppPreferences(app)

    @Before
    fun freshInstall() {
        // Clearing the store makes every test begin as a fresh install.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    // Ending the view models and running what they left on the main looper keeps the process-wide
    // DataStore from waiting on an edit whose caller is gone.
    @After
    fun closeActivities() {
        started.forEach { it.pause().stop().destroy() }
        settle(1000)
    }

    /**
     * setup drives the activity to resumed; waiting for any visible text and then settling means
     * the first screen is composed before the test reads it.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get().also { a ->
        waitUntil { a.visibleTexts().isNotEmpty() }
        settle(1000)
    }

    @Test
    fun startDestinationFollowsStoredFlags() {
        // Each start opens a new activity that reads the flags as they stand: with no flags the
        // intro shows, then onboarding, then course selection, and Home once a learning path is
        // committed.
        assertTrue(start().visibleTexts().contains("Start with kana"))
        runBlocking { prefs.setOnboardingIntroShown(true) }
        assertTrue(start().visibleTexts().contains("How much Japanese do you know?"))
        runBlocking { prefs.setOnboardingComplete(true) }
        val courses = start().visibleTexts()
        runBlocking { prefs.commitLearningPath("basic:beginner") }
        val home = start().visibleTexts()
        // Course selection and Home must differ, with Review only on Home; on failure the message
        // prints the course selection texts.
        assertTrue(courses.toString(), courses != home && "Review" !in courses && "Review" in home)
    }

    @Test
    fun introThenOnboardingThenCourseSelectionByTaps() {
        val activity = start()
        // Three Continue taps go through the intro slides.
        repeat(3) { activity.clickText("Continue") }
        waitUntil { "How much Japanese do you know?" in activity.visibleTexts() }
        activity.clickText("Complete beginner")
        activity.clickText("Continue")
        activity.clickText("20")
        activity.clickText("Continue")
        activity.clickText("Start learning")
        runBlocking {
            // The condition reads the flow inside its own runBlocking and is polled until
            // onboarding is stored as complete.
            waitUntil { runBlocking { prefs.isOnboardingComplete.first() } }
            assertTrue(prefs.isOnboardingIntroShown.first())
            assertEquals(20, prefs.dailyGoalMinutes.first())
        }
    }

    @Test
    fun recordedCrashIsShownOnNextStartAndClearedByOk() {
        // A do-nothing default handler sits beneath the one CrashReporter installs, so the crash
        // passed on to it goes nowhere.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        CrashReporter.install(app)
        // The crash is delivered by calling the handler directly rather than by throwing.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        start()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button must clear the stored report.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertNull(CrashReporter.pendingReport(app))
    }

    /**
     * The tall qualifiers give the profile entries and settings rows more room to be laid out at
     * once.
     */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    fun profileOpensSettingsDictionaryAndWeeklyReportAndASettingIsKept() {
        runBlocking { prefs.setOnboardingComplete(true); prefs.commitLearningPath("basic:beginner") }
        val activity = start()
        activity.clickText("Profile")
        activity.clickText("Settings")
        // Takes the first toggleable node, which is Show romaji as the first row of Settings. It
        // is a lambda so that it queries again after each navigation.
        val romaji = { activity.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        activity.clickText("Show romaji")
        activity.clickText("← Back")
        activity.clickText("Settings")
        // The reopened Settings screen shows On only because the value came back from the store.
        assertEquals(ToggleableState.On, romaji().config[SemanticsProperties.ToggleableState])
        assertTrue(runBlocking { prefs.lessonShowRomaji.first() })
        activity.clickText("← Back")
        activity.clickText("My Dictionary")
        assertTrue("Words from your lessons will appear here." in activity.visibleTexts())
        activity.clickText("← Back")
        activity.clickText("Weekly Report")
        // A fresh install has no quests, so the lesson count is 0.
        assertTrue("Lessons this week: 0" in activity.visibleTexts())
        activity.clickText("← Back")
        assertTrue("Learning Journey" in activity.visibleTexts(layout = true))
    }

    @Test
    fun leaveAndTheSummarysQuestsReturnToHomeOpenedOnAnotherTab() {
        // A zero animator duration scale turns off system animations for the lesson flow.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        runBlocking { prefs.setOnboardingIntroShown(true); prefs.setOnboardingComplete(true) }
        val activity = start()
        activity.clickText("Beginner")
        // The roadmap preview makes the Home entry home/skill_tree; its Home tab then shows the feed.
        activity.clickText("Roadmap · ")
        activity.clickText("🏠 Home")
        activity.clickText("📖")
        activity.clickText("✕")
        // Leave must return to the Home entry that is still routed to skill_tree.
        activity.clickText("Leave")
        // Home again, on the Roadmap tab its route names.
        assertTrue("Skill Tree" in activity.visibleTexts())
        activity.clickText("🏠 Home")
        activity.clickText("📖")
        ("I got it! →|I got it! →|I got it! →|I got it! →|こんにちは|Hard|Next|おはようございます|Hard|Next|Skip for now|Skip for now|" +
            "Good morning|CHECK|NEXT|こんばんは|CHECK|NEXT|はじめまして|Check|Next|ありがとう|Check|Next|QUESTS").split('|').forEach(activity::clickText)
        // The split taps walk a whole lesson to its summary, whose QUESTS link must land on Home's
        // quests tab.
        assertTrue("Today's quests" in activity.visibleTexts(layout = true))
    }
}
