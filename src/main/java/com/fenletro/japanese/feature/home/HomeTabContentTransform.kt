/*
 * Picks the slide-and-fade animation between home tabs from their enum order.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

internal object HomeTabContentTransform : (AnimatedContentTransitionScope<HomeTab>) -> ContentTransform {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<HomeTab>): ContentTransform {
        // Moving to a later tab gives 1, so new content enters from the right; moving back, or to
        // the same tab, gives -1.
        val direction = if (transitionScope.targetState.ordinal > transitionScope.initialState.ordinal) 1 else -1
        // The outgoing content slides the opposite way, so both panes move in the same direction.
        return (slideInHorizontally { it * direction } + fadeIn()) togetherWith
            (slideOutHorizontally { -it * direction } + fadeOut())
    }
}
