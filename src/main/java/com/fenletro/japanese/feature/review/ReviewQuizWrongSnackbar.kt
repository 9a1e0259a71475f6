/*
 * Shows the wrong-answer message, which carries the correct meaning, through the given host with
 * showSnackbar's defaults.
 */
package com.fenletro.japanese.feature.review

/**
 * Suspends the caller until the snackbar is dismissed or its action is taken.
 */
internal suspend fun showReviewQuizWrongSnackbar(state: androidx.compose.material3.SnackbarHostState, msg: String) {
    state.showSnackbar(msg)
}
