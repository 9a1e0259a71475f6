/*
 * File-private zero-argument callback that ignores every call and returns Unit.
 */
package com.fenletro.japanese.feature.home

private object NoOpHomeActionTwo : () -> Unit {
    override fun invoke() = Unit
}
