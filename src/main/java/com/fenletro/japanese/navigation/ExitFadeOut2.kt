package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * Private to this file, so reusing the name elsewhere doesn't clash. 180 ms fade-out.
 */
private val AnimatedContentTransitionScope<NavBackStackEntry>.exitFadeOut: ExitTransition
    get() = fadeOut(tween(180))
