/*
 * Two fixed button labels, CHECK and NEXT. Each has a RowScope receiver so it can be passed
 * directly as Button content, and each property returns the same instance on every read.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * CHECK and NEXT are kept as separate fixed lambdas so each button slot reuses its own label.
 */
object ComposableSingletonsFillBlankStepScreenKt {
    @kotlin.jvm.JvmField
    internal val checkLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("CHECK")
    }

    @kotlin.jvm.JvmField
    internal val nextLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("NEXT")
    }
}
