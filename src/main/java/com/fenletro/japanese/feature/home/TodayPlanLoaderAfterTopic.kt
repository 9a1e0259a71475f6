/*
 * invoke is a suspend function, so it must be called from a coroutine.
 */
package com.fenletro.japanese.feature.home

/**
 * Only calls loadTodayPlan on the view model; adds no logic of its own.
 */
private class TodayPlanLoaderAfterTopic(private val model: HomeViewModel) {
    /**
     * The call suspends until loadTodayPlan returns.
     */
    suspend operator fun invoke() {
        model.loadTodayPlan()
    }
}
