/*
 * A lesson callback that ignores the string it is given.
 */
package com.fenletro.japanese.feature.home

internal object NoOpNavigateToLesson : (String) -> Unit {
    /**
     * Accepts any string and does nothing.
     */
    override fun invoke(value: String) = Unit
}
