/*
 * Draws the audio-tap quiz's advance-button label in white large-label text, choosing the wording
 * from the shared question index.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

internal class AudioTapButtonLabel(
    private val questions: List<WordPair>,
    private val qIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // With three questions, indices 0 and 1 show NEXT →, and at index 2 the test 2 + 1 >= 3
        // holds, so FINISH shows.
        Text(
            if (qIndex.intValue + 1 >= questions.size) "FINISH" else "NEXT →",
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
