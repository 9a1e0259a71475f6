/*
 * File-private lesson tap handler that records 20 XP, raises the animation flag, and then
 * navigates with the given lesson id.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class LessonTapHandlerAlt(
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
