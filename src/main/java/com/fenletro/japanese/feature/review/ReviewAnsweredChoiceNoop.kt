/*
 * Serves as the quiz-choice onClick once a choice is picked, ignoring later taps.
 */
package com.fenletro.japanese.feature.review

/**
 * Fills a () -> Unit slot and does nothing when invoked.
 */
internal object ReviewAnsweredChoiceNoop : () -> Unit {
    override fun invoke() {}
}
