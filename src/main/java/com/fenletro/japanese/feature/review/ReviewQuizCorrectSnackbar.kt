/*
 * Shows the quiz's right-answer message in the given host, using showSnackbar's default options.
 */
package com.fenletro.japanese.feature.review

/**
 * Suspends until this snackbar is dismissed or its action is taken.
 */
internal suspend fun showReviewQuizCorrectSnackbar(state: androidx.compose.material3.SnackbarHostState, msg: String) {
    state.showSnackbar(msg)
}
