/*
 * Stands in as the rating callback once the current card is rated.
 */
package com.fenletro.japanese.feature.review

internal object ReviewRatedCardNoop : (Int) -> Unit {
    /**
     * Takes an integer and ignores it.
     */
    override fun invoke(i: Int) {}
}
