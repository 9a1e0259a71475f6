package com.fenletro.japanese.feature.home

/**
 * Forwards to loadTodayPlan on the view model without extra state or checks.
 */
private class TodayPlanLoader4(private val model: HomeViewModel) {
    suspend operator fun invoke() {
        model.loadTodayPlan()
    }
}
