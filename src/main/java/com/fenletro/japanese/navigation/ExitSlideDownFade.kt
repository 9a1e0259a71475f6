/*
 * Supplies an exit transition that slides content down by its full height (targetOffsetY = it)
 * over 260 ms while fading out in 200 ms, so it turns invisible before the slide ends.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry

internal val AnimatedContentTransitionScope<NavBackStackEntry>.exitSlideDownFade: ExitTransition
    get() =
        slideOutVertically(tween(260), targetOffsetY = { it }) +
            fadeOut(tween(200))
