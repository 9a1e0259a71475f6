/*
 * Exit animation for a leaving navigation destination. It slides vertically to `exitSlideOffset`
 * over 320 ms while fading over 220 ms, so the screen is fully transparent before the slide
 * finishes.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry

internal object SlideFadeExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        slideOutVertically(tween(320), targetOffsetY = exitSlideOffset) + fadeOut(tween(220))
}
