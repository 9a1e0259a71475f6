/*
 * Exercises AppPreferences against a DataStore that is cleared before each test. It covers day
 * streaks, the interstitial gap, daily new-card slots, the nemesis counter, learning-path commits
 * and the one-time legacy course-selection migration. Values are read back through the preference
 * flows with first(), so each assertion sees what was persisted rather than in-memory state.
 */
package com.fenletro.japanese.core.common.preferences

import android.app.Application
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {
    private lateinit var prefs: AppPreferences

    @Before
    fun clear() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        app.dataStore.edit { it.clear() }
        prefs = AppPreferences(app)
    }

    @Test
    fun streakCountsConsecutiveDaysOnly() = runBlocking {
        // Day 101 is recorded twice, and the repeat does not add to the streak: 100, 101, 102
        // gives 3.
        listOf(100L, 101L, 101L, 102L).forEach { prefs.recordVisitDayAndStreak(it) }
        assertEquals(3, prefs.streakDays.first())
        // Skipping days 103 and 104 breaks the run, so the streak restarts at 1.
        prefs.recordVisitDayAndStreak(105L)
        assertEquals(1, prefs.streakDays.first())
    }

    @Test
    fun interstitialNeedsThreeMinuteGap() = runBlocking {
        assertTrue(prefs.canShowInterstitial())
        prefs.markInterstitialShown()
        assertFalse(prefs.canShowInterstitial())
        // A zero gap allows another show right after one was marked.
        assertTrue(prefs.canShowInterstitial(minGapMs = 0))
    }

    @Test
    fun newCardSlotsCountOnlyNewCards() = runBlocking {
        prefs.incrementSrsNewIntroducedIfNeeded(true)
        prefs.incrementSrsNewIntroducedIfNeeded(true)
        prefs.incrementSrsNewIntroducedIfNeeded(false)
        // Only the two true calls count, so 20 - 2 leaves 18.
        assertEquals(18, prefs.remainingSrsNewSlotsToday(20))
        // With a limit of 1 and two already used, the remaining count is 0 rather than -1.
        assertEquals(0, prefs.remainingSrsNewSlotsToday(1))
    }

    @Test
    fun nemesisAfterThreeAgainsOnOneWord() = runBlocking {
        prefs.updateNemesisAfterReview("w1", 1)
        prefs.updateNemesisAfterReview("w1", 0)
        // Qualities 1, 0 and 1 on the same word make three consecutive agains, which marks it as a
        // nemesis.
        assertEquals(AppPreferences.NemesisUpdate(3, true), prefs.updateNemesisAfterReview("w1", 1))
        assertEquals(1, prefs.updateNemesisAfterReview("w2", 1).consecutiveAgainCount)
        // Each word keeps its own count, and a quality of 4 resets w2 to 0 and clears the flag.
        assertEquals(AppPreferences.NemesisUpdate(0, false), prefs.updateNemesisAfterReview("w2", 4))
    }

    @Test
    fun committingPathSetsTrackAndCompletesSelection() = runBlocking {
        // The key is trimmed before it is stored, and it becomes the single selected track.
        prefs.commitLearningPath(" travel ")
        assertEquals("travel", prefs.learningPathTrackKey.first())
        assertEquals(listOf("travel"), prefs.resolvedSelectedTrackIds.first())
        assertTrue(prefs.courseSelectionComplete.first())
    }

    @Test
    fun legacyMigrationStoresTrackFromPathKeyOnce() = runBlocking {
        prefs.setOnboardingComplete(true)
        prefs.setLearningPathTrackKey("anime")
        prefs.runCourseSelectionLegacyMigrationIfNeeded()
        prefs.setCourseSelectionComplete(true)
        // Stored ids win over the topic fallback (curious -> culture) once selection is complete.
        assertEquals(listOf("anime"), prefs.resolvedSelectedTrackIds.first())
        RuntimeEnvironment.getApplication().dataStore.edit { it.remove(AppPreferences.KEY_SELECTED_TRACK_IDS) }
        // The migration does not run a second time, so the removed ids stay gone and the resolved
        // list falls back to the topic.
        prefs.runCourseSelectionLegacyMigrationIfNeeded()
        assertEquals(listOf("culture"), prefs.resolvedSelectedTrackIds.first())
    }
}
