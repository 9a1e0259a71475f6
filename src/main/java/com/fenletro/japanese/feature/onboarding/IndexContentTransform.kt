/*
 * Chooses the animation between onboarding steps by comparing their integer indices. When the
 * target index is higher, the forward offsets apply: new content comes in from the right and old
 * content leaves to the left. Otherwise the backward offsets mirror that motion, and each slide is
 * combined with a fade.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

internal object IndexContentTransform : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(transition: AnimatedContentTransitionScope<Int>): ContentTransform {
        // Moving from 1 to 2 takes this forward branch, while equal indices fall through to the
        // backward branch.
        return if (transition.targetState > transition.initialState) {
            slideInHorizontally(initialOffsetX = ForwardEnterOffset) + fadeIn() togetherWith
                    (slideOutHorizontally(targetOffsetX = ForwardExitOffset) + fadeOut())
        } else {
            slideInHorizontally(initialOffsetX = BackwardEnterOffset) + fadeIn() togetherWith
                    (slideOutHorizontally(targetOffsetX = BackwardExitOffset) + fadeOut())
        }
    }
}
