/*
 * Handles a lesson tap by setting a fixed 20 XP gain, flagging the XP animation to show, and then
 * navigating to the lesson id.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class LessonTapHandler(
    private val onNavigateToLesson: (String) -> Unit,
    private val xpGain: MutableIntState,
    private val showXpAnim: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(lessonId: String) {
        xpGain.intValue = 20
        showXpAnim.value = true
        onNavigateToLesson(lessonId)
    }
}
