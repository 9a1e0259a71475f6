package com.fenletro.japanese.feature.review

/**
 * Fills a () -> Unit slot and does nothing when invoked.
 */
internal object ReviewScreenNoopFirst : () -> Unit {
    override fun invoke() {}
}
