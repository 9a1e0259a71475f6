package com.fenletro.japanese.feature.review

/**
 * Fills a () -> Unit slot and does nothing when invoked.
 */
internal object ReviewScreenNoopSecond : () -> Unit {
    override fun invoke() {}
}
