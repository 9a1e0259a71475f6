/*
 * Four fixed button labels with a RowScope receiver: the three choices Again, Hard and Easy, and
 * NEXT. None of them captures state, so every read returns the same instance.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Again, Hard and Easy share SemiBold so the three choices carry equal weight, while NEXT keeps
 * the default weight.
 */
object ComposableSingletonsFlashcardStepScreenKt {
    @kotlin.jvm.JvmField
    internal val againLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Again",
            fontWeight = FontWeight.SemiBold,
        )
    }

    @kotlin.jvm.JvmField
    internal val hardLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Hard",
            fontWeight = FontWeight.SemiBold,
        )
    }

    @kotlin.jvm.JvmField
    internal val easyLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            "Easy",
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * This NEXT is a separate instance from the NEXT in ComposableSingletonsFillBlankStepScreenKt,
     * although both show the same text.
     */
    @kotlin.jvm.JvmField
    internal val nextLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("NEXT")
    }
}
