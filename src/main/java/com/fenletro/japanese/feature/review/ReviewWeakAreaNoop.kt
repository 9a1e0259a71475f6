/*
 * Serves as the click handler for the weak-area chips, which do nothing.
 */
package com.fenletro.japanese.feature.review

/**
 * Fills a () -> Unit slot and does nothing when invoked.
 */
internal object ReviewWeakAreaNoop : () -> Unit {
    override fun invoke() {}
}
