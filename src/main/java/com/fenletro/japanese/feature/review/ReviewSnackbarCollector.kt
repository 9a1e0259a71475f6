/*
 * Shows each string from a flow as a snackbar, one at a time.
 */
package com.fenletro.japanese.feature.review

internal class ReviewSnackbarCollector(
    private val snackbarHostState: androidx.compose.material3.SnackbarHostState
) : kotlinx.coroutines.flow.FlowCollector<String> {
    /**
     * showSnackbar suspends until dismissal, so the next value waits.
     */
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
