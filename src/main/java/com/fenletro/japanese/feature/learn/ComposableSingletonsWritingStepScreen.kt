package com.fenletro.japanese.feature.learn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.theme.successGreen
import com.fenletro.japanese.core.ui.theme.successGreenSoft

// Static content shared by the writing step screen.
object ComposableSingletonsWritingStepScreenKt {

    /**
     * With no receiver, this matches Surface's content parameter, so strokeSuccessBanner passes it
     * without a wrapping lambda. It must stay initialised before strokeSuccessBanner reads it.
     */
    internal val strokeSuccessText: @Composable () -> Unit = {
        Text(
            text = "✓  Great stroke work!",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = successGreen,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
    }

    // Success banner wrapping the message above.
    internal val strokeSuccessBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = successGreenSoft,
            content = strokeSuccessText,
        )
    }

    /**
     * No colour is set, so the label follows the enclosing button's content colour, including its
     * disabled state.
     */
    internal val clearLabel: @Composable RowScope.() -> Unit = {
        Text(
            "CLEAR",
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
