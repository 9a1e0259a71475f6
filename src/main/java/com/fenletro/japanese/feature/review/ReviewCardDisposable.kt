/*
 * Serves as a DisposableEffect result whose dispose step does nothing.
 */
package com.fenletro.japanese.feature.review

internal class ReviewCardDisposable() : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {}
}
