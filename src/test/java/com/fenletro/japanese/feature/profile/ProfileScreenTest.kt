/*
 * Robolectric tests for the profile screen over an in-memory Room database and real
 * AppPreferences, in a 411 by 2400 dp window. The first test stores a profile, a visit streak and
 * one achievement through the DAOs and engine the app uses, then checks the stats, the saved and
 * shown learning plan and the journey callback. The second drives ProfileViewModel alone with an
 * API whose every call throws.
 */
package com.fenletro.japanese.feature.profile

import android.app.Application
import androidx.room.Room
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.achievements.AchievementEvent
import com.fenletro.japanese.core.common.personalization.MockPremiumApiService
import com.fenletro.japanese.core.common.personalization.PremiumApiService
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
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
@Config(application = Application::class, qualifiers = "w411dp-h2400dp")
class ProfileScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = AppPreferences(context)

    private fun viewModel(api: PremiumApiService = MockPremiumApiService()) = ProfileViewModel(
        db.achievementDao(), db.userLearningProfileDao(), db.reviewCardDao(), prefs, api)

    @Test
    fun profileShowsStoredProgressPlanAndAchievements() = runBlocking {
        // Accuracy is expected as 8 correct of 8 + 2 answers, shown as 80%; the 3 lessons and 12
        // words show as stored.
        db.userLearningProfileDao().upsert(UserLearningProfileEntity(totalLessonsCompleted = 3, totalWordsReviewed = 12, totalCorrect = 8, totalMistakes = 2))
        prefs.recordVisitDayAndStreak(20_000L)
        // One imperfect lesson is expected to unlock First Steps alone, hence 1 unlocked.
        AchievementEngine(db.achievementDao()).evaluate(AchievementEvent.LessonCompleted(isPerfect = false))
        var openedMap = false
        val vm = viewModel()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { ProfileScreen(onOpenLevelMap = { openedMap = true }, profileBannerAdUnitId = "profile-banner", viewModel = vm) }
        // The screen fills in only once the view model's loads finish, so the texts are polled for
        // rather than read at once.
        waitUntil { host.visibleTexts().containsAll(listOf("3", "12", "80%", "1d", "First Steps", "1 unlocked")) }

        host.clickText("ANALYSE MY PROGRESS")
        waitUntil { host.visibleTexts().contains("REGENERATE") }
        // The plan comes from the default MockPremiumApiService and must be both saved on the
        // profile row and shown word for word.
        val stored = db.userLearningProfileDao().get()!!.aiGeneratedLearningPlan
        assertTrue(stored.isNotBlank() && host.visibleTexts().contains(stored))

        host.clickText("Learning Journey")
        assertTrue(openedMap)
    }

    @Test
    fun failedPlanRequestEndsLoading() {
        // Every interface method throws, so whatever call the view model makes fails; on a proxy
        // even toString, equals and hashCode reach this handler.
        val failing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PremiumApiService::class.java)) { _, _, _ ->
            throw IllegalStateException("offline")
        } as PremiumApiService
        val vm = viewModel(failing)
        vm.requestLearningPlan()
        waitUntil { !vm.uiState.value.isLoadingPlan }
        // A failed request must end loading and leave the plan as an empty string.
        assertEquals("", vm.uiState.value.learningPlan)
    }
}
