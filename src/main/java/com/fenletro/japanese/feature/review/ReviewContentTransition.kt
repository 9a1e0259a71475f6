/*
 * Supplies the same cross-fade for every change of an AnimatedContent String target: new content
 * fades in over 300 ms.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

internal object ReviewContentTransition :
    (androidx.compose.animation.AnimatedContentTransitionScope<String>) -> androidx.compose.animation.ContentTransform {
    /**
     * Both fades start together, so the old content is gone after 200 ms, while the new one is
     * still fading in.
     */
    override fun invoke(scope: androidx.compose.animation.AnimatedContentTransitionScope<String>): androidx.compose.animation.ContentTransform =
        fadeIn(tween(300)) togetherWith fadeOut(tween(200))
}
