/*
 * Holds shared composable lambdas. Each is built once, when the object initializes, by wrapping an
 * existing content lambda with composableLambdaInstance, a fixed integer key and tracking off, so
 * callers reuse one instance instead of allocating one per composition.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectName", "unused", "UNCHECKED_CAST")
object `ComposableSingletons$IntroSlidesScreenKt` {
    /**
     * The (scope, String?, Composer, Int) shape matches an AnimatedContent content slot whose
     * target state is a nullable String, and lambda_2 has the same shape.
     */
    internal val lambda_1: Function4<AnimatedContentScope, String?, Composer, Int, Unit> = composableLambdaInstance(
        416687885,
        false,
        IntroSlideTitle
    ) as Function4<AnimatedContentScope, String?, Composer, Int, Unit>
    internal val lambda_2: Function4<AnimatedContentScope, String?, Composer, Int, Unit> = composableLambdaInstance(
        1156189494,
        false,
        IntroSlideSubtitle
    ) as Function4<AnimatedContentScope, String?, Composer, Int, Unit>
    /**
     * Takes the page index as its Int argument, matching a pager's page content slot.
     */
    internal val lambda_3: Function4<PagerScope, Int, Composer, Int, Unit> = composableLambdaInstance(
        555822963,
        false,
        IntroSlidePage
    ) as Function4<PagerScope, Int, Composer, Int, Unit>
    /**
     * IntroContinueLabel captures nothing, so one instance with tracking off (false) can serve
     * every call site.
     */
    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1580618768,
        false,
        IntroContinueLabel
    ) as Function3<RowScope, Composer, Int, Unit>
}
