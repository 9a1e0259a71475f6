/*
 * Because invoke suspends, callers run it inside a coroutine and resume when loadTodayPlan
 * returns.
 */
package com.fenletro.japanese.feature.home

/**
 * Forwards to loadTodayPlan on the view model without extra state or checks.
 */
private class TodayPlanLoaderAfterTracks(private val model: HomeViewModel) {
    suspend operator fun invoke() {
        model.loadTodayPlan()
    }
}
