/*
 * Supplies an exit transition that fades the leaving destination out over 180 ms, shorter than the
 * 220 ms enterFadeIn.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal val AnimatedContentTransitionScope<NavBackStackEntry>.exitFadeOut: ExitTransition
    get() = fadeOut(tween(180))
