/*
 * Returns Unit on every call and keeps no state, so one instance serves every caller.
 */
package com.fenletro.japanese.feature.review

/**
 * Shared stateless instance for callbacks that must do nothing.
 */
internal object FutureModeNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
