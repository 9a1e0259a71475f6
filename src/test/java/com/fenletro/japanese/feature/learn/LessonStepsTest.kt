/*
 * Plays single lesson steps on LearnScreen: grammar and particle choices, a conjugation drill, and
 * a spoken answer through a registered recogniser. It also calls the writing evaluator directly.
 * play builds a LessonViewModel for one lesson id, waits for its steps to load and only then
 * composes the screen. Tests reach a step with next() and answer by tapping, typing or speaking.
 */
package com.fenletro.japanese.feature.learn

import android.app.Application
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.personalization.FreePersonalizationEngine
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.testutil.clickDescription
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.registerSpeechRecogniser
import com.fenletro.japanese.testutil.say
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.typeText
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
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
@Config(application = Application::class)
class LessonStepsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val viewModels = ViewModelStore()

    @After
    fun tearDown() {
        // Clearing the view models cancels their work, and settling lets it end before the
        // database closes.
        viewModels.clear()
        settle(1000)
        db.close()
    }

    private fun play(lessonId: String): Pair<LessonViewModel, ComponentActivity> {
        // No animation scale, so endless animations (the hint button's pulse) snap to their end.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The lesson id goes in through SavedStateHandle, from which the view model reads which
        // lesson to load.
        val vm = LessonViewModel(
            AchievementEngine(db.achievementDao()),
            FreePersonalizationEngine(db.reviewCardDao(), db.userLearningProfileDao(), PronunciationScorer()),
            db.wordDao(), db.reviewCardDao(), db.userLearningProfileDao(), db.lessonDao(), db.lessonMasteryDao(),
            db.dailyQuestDao(), AppPreferences(app), TutorMemoryRepository(db.tutorMemoryDao()), SavedStateHandle(mapOf("lessonId" to lessonId)),
        )
        // Stored under the lesson id, so calling play twice with one id would replace and clear
        // the first view model.
        viewModels.put(lessonId, vm)
        waitUntil { !vm.uiState.value.isLoading }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LearnScreen(onFinish = {}, viewModel = vm) }
        settle()
        return vm to activity
    }

    @Test
    fun grammarAndParticleStepsAnswerRightAndWrong() {
        val (vm, activity) = play("jlpt_n5_1")
        // Continue leaves the opening step. が is wrong for the first question, so it counts one
        // mistake and reveals は.
        activity.clickText("Continue")
        activity.clickText("が")
        assertEquals(1, vm.uiState.value.mistakes)
        assertTrue("Answer: は" in activity.visibleTexts())
        activity.clickText("Next")
        activity.clickText("を")
        assertTrue("Correct!" in activity.visibleTexts())
        assertEquals(1, vm.uiState.value.mistakes)
    }

    @Test
    fun conjugationDrillAnswersRightAndWrong() {
        val (vm, activity) = play("i1")
        // Skips the lesson's first two steps to reach the drill.
        repeat(2) { vm.next() }
        settle()
        activity.typeText("食べて")
        activity.clickText("Check")
        assertTrue("Correct!" in activity.visibleTexts())
        activity.clickText("Next")
        // 書きて is a wrong te-form, so the check shows 書いて and adds the only mistake.
        activity.typeText("書きて")
        activity.clickText("Check")
        assertTrue("Answer: 書いて" in activity.visibleTexts())
        assertEquals(1, vm.uiState.value.mistakes)
    }

    @Test
    fun writingWithoutTemplatePassesOneStrokeKanaAndFailsAScribble() {
        // し: one stroke down and along, filling the canvas.
        val shi = (0..20).map { Offset(150f, 80f + it * 22f) } + (1..20).map { Offset(150f + it * 17.5f, 520f) }
        assertTrue(WritingQualityEvaluator.evaluate(listOf(shi), 600f, 600f, null).passed)
        // 41 points swing between x 100 and 500 while y climbs by 10 each. Drawn forward and back
        // as two strokes, this fails with a hint that mentions scribbling.
        val scribble = (0..40).map { Offset(if (it % 2 == 0) 100f else 500f, 100f + it * 10f) }
        val result = WritingQualityEvaluator.evaluate(listOf(scribble, scribble.reversed()), 600f, 600f, null)
        assertFalse(result.passed)
        assertTrue(result.hint!!.contains("scribbling"))
    }

    @Test
    fun aRecognisedUtteranceIsScoredAndAMatchPassesWhileAWrongOneAsksToRetry() {
        // Registers a speech recogniser whose results say() supplies.
        app.registerSpeechRecogniser()
        val (vm, activity) = play("b2")
        // Six next() calls reach the first speaking step, at index 6.
        repeat(6) { vm.next() }
        settle()
        activity.clickDescription("Speak")
        say("こんにちは")
        activity.clickText("CONTINUE")
        // A matching utterance scores 100, and CONTINUE moves on to index 7.
        assertEquals(listOf(100), vm.uiState.value.speakingScores)
        activity.clickDescription("Speak")
        say("ありがとう")
        activity.clickText("TRY AGAIN")
        assertTrue("Tap the mic and speak clearly" in activity.visibleTexts())
        // After a wrong utterance, TRY AGAIN returns to the mic prompt and leaves the index at 7.
        assertEquals(7, vm.uiState.value.currentIndex)
    }
}
