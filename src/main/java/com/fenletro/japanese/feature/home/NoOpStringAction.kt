/*
 * String callback that ignores the passed text and returns Unit on each call.
 */
package com.fenletro.japanese.feature.home

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
