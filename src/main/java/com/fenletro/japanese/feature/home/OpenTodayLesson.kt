/*
 * Opens the today plan's recommended lesson by passing its id to the lesson-click callback.
 */
package com.fenletro.japanese.feature.home

class OpenTodayLesson(
    private val onLessonClick: (String) -> Unit,
    private val todayPlan: TodayPlan,
) : () -> Unit {
    override fun invoke() {
        onLessonClick.invoke(todayPlan.recommendedLessonId)
    }
}
