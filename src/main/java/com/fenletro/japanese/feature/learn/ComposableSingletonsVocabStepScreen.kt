/*
 * Holds three fixed composable lambdas, each typed with the receiver its slot expects: a hint for
 * AnimatedVisibility content, a receiverless badge label and a RowScope button label.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.theme.japanesePrimary

// Static texts shared by the vocabulary step screen.
object ComposableSingletonsVocabStepScreenKt {

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content; its 8 dp top padding separates it from what precedes it.
     */
    internal val tapToRevealHint: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = "TAP THE CARD TO REVEAL",
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * Having no receiver, it fits a plain content parameter; padding is 14 dp horizontal and 6 dp
     * vertical.
     */
    internal val japaneseBadgeLabel: @Composable () -> Unit = {
        Text(
            text = "\u65e5\u672c\u8a9e",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            color = japanesePrimary,
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * White is fixed here, so the container behind must supply the contrast.
     */
    internal val nextLabel: @Composable RowScope.() -> Unit = {
        Text(
            "NEXT",
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
