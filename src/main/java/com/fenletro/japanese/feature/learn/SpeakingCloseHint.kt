/*
 * Shows a centered hint in bodySmall style saying the attempt was close and one free retry
 * remains. It is tinted japaneseAccentDark and padded 12.dp on every side.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.theme.japaneseAccentDark

/**
 * This lambda has no receiver, so it fits plain composable slots. It only displays the retry
 * promise and does no counting of retries itself.
 */
internal val SpeakingCloseHint: @Composable () -> Unit = {
    Text(
        "Close! Try to match the pitch accent below. You get one free retry!",
        modifier = Modifier.padding(12.dp),
        color = japaneseAccentDark,
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center,
    )
}
