/*
 * Holds one immutable snapshot of a lesson screen, which LessonViewModel publishes through a
 * StateFlow and changes only by copying with some fields replaced. It carries the position in the
 * step list, the feedback for the current answer, per-skill tallies, the end-of-lesson summary,
 * and the display and course settings mirrored from preferences.
 */
package com.fenletro.japanese.feature.learn

import com.fenletro.japanese.core.domain.course.CoursePolicies
import com.fenletro.japanese.core.domain.course.CoursePolicy
import com.fenletro.japanese.core.domain.model.LessonStep

/**
 * currentIndex indexes steps. A lastAnswerIndex of -1 means no option is picked, and a null
 * lastAnswerCorrect means the current step is ungraded. isLoading stays true until the first step
 * list is set. The coursePolicy default uses the same "basic:beginner" key that the view model
 * falls back to.
 */
data class LessonUiState(
    val steps: List<LessonStep> = emptyList(),
    val currentIndex: Int = 0,
    val xpEarned: Int = 0,
    val mistakes: Int = 0,
    val speakingScores: List<Int> = emptyList(),
    val isFinished: Boolean = false,
    val isLoading: Boolean = true,
    // Adaptive learning state
    val difficultyLevel: Int = 1,
    val weakAreas: List<String> = emptyList(),
    val lastAnswerCorrect: Boolean? = null,
    val lastAnswerIndex: Int = -1,
    val isAnswered: Boolean = false,
    val showingExplanation: Boolean = false,
    // Summary + motivational
    val accuracy: Float = 0f,
    val stars: Int = 0,
    val displaySettings: LessonDisplaySettings = LessonDisplaySettings(),
    // Course curriculum
    val primaryTrackIdForUi: String = "basic",
    val coursePolicy: CoursePolicy = CoursePolicies.policyFor("basic:beginner"),
    val listeningCorrect: Int = 0,
    val listeningTotal: Int = 0,
    val readingCorrect: Int = 0,
    val readingTotal: Int = 0,
    val writingCorrect: Int = 0,
    val writingTotal: Int = 0,
    val missedWordIds: List<String> = emptyList(),
    val lessonPaused: Boolean = false,
)
