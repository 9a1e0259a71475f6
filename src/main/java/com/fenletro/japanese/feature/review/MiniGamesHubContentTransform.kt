/*
 * Crossfades the mini-games hub when the active MiniGame? changes. Incoming content fades in over
 * 300 ms while outgoing content fades out over 200 ms.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

internal object MiniGamesHubContentTransform : (AnimatedContentTransitionScope<MiniGame?>) -> ContentTransform {
    /**
     * The scope is ignored, so every change gets this same crossfade.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<MiniGame?>): ContentTransform =
        fadeIn(tween(300)) togetherWith fadeOut(tween(200))
}
