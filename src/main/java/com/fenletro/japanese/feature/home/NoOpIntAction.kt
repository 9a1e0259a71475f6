/*
 * Integer callback that discards its argument and returns Unit on every call.
 */
package com.fenletro.japanese.feature.home

internal object NoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
