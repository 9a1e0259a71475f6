package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/**
 * Private to this file, so reusing the name elsewhere doesn't clash. 220 ms fade-in.
 */
private val AnimatedContentTransitionScope<NavBackStackEntry>.enterFadeIn: EnterTransition
    get() = fadeIn(tween(220))
