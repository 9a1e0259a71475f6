/*
 * Draws the listening quiz's advance-button label. The index and the question list are both read
 * from Compose state, so a change to either recomposes the text.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class ListeningQuizButtonLabel(
    private val qIndex: MutableIntState,
    private val questions: State<List<ListeningQuizQuestion>>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // FINISH shows on the last question. With an empty list, 0 + 1 >= 0 holds, so FINISH shows
        // there too.
        Text(
            if (qIndex.intValue + 1 >= questions.value.size) "FINISH" else "NEXT →",
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
