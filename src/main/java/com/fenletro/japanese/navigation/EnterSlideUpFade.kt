/*
 * Supplies an enter transition that slides content up from one full height below over 320 ms with
 * FastOutSlowIn easing, while fading in over 280 ms, so the fade completes before the slide
 * settles.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.navigation.NavBackStackEntry

internal val AnimatedContentTransitionScope<NavBackStackEntry>.enterSlideUpFade: EnterTransition
    get() =
        slideInVertically(tween(320, easing = FastOutSlowInEasing), initialOffsetY = { it }) +
            fadeIn(tween(280))
