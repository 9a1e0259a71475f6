/*
 * Keeps one shared composable lambda for a row-scoped button label, wrapped once with
 * composableLambdaInstance so every caller reuses the same instance.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectName", "unused", "UNCHECKED_CAST")
object `ComposableSingletons$OnboardingScreenKt` {
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -113903324,
        false,
        OnboardingGoBackLabel
    ) as Function3<RowScope, Composer, Int, Unit>
}
