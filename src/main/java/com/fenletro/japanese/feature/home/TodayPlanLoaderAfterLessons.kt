/*
 * Loads today's plan by delegating to the view model's loadTodayPlan.
 */
package com.fenletro.japanese.feature.home

private class TodayPlanLoaderAfterLessons(private val model: HomeViewModel) {
    suspend operator fun invoke() {
        model.loadTodayPlan()
    }
}
