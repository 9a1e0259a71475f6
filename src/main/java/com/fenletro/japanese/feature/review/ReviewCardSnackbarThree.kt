/*
 * Shows a message on the given snackbar host and suspends until dismissed.
 */
package com.fenletro.japanese.feature.review

internal suspend fun showReviewCardSnackbarThree(state: androidx.compose.material3.SnackbarHostState, msg: String) {
    state.showSnackbar(msg)
}
