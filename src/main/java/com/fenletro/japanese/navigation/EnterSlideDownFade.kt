/*
 * Supplies an enter transition that slides content in from one full height above (offset -it) over
 * 280 ms, combined with a simultaneous 240 ms fade-in.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.navigation.NavBackStackEntry

internal val AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideDownFade: EnterTransition
    get() =
        slideInVertically(tween(280), initialOffsetY = { -it }) +
            fadeIn(tween(240))
