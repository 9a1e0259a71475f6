/*
 * Scrolls to a target offset, capped at maxValue so targets past the end stop at the end.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToTarget(
    scroll: ScrollState,
    targetScroll: Int,
) {
    scroll.scrollTo(targetScroll.coerceAtMost(scroll.maxValue))
}
