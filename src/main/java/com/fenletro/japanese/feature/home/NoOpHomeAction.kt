/*
 * A shared zero-argument home action that does nothing when invoked.
 */
package com.fenletro.japanese.feature.home

internal object NoOpHomeAction : () -> Unit {
    override fun invoke() = Unit
}
