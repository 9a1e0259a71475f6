/*
 * Supplies a fade-in enter transition lasting 220 ms for navigation destinations animated within
 * this transition scope.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal val AnimatedContentTransitionScope<NavBackStackEntry>.enterFadeIn: EnterTransition
    get() = fadeIn(tween(220))
