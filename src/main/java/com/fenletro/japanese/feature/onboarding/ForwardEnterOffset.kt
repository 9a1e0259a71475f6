/*
 * Keeps the full width so that forward-entering content slides in from the right.
 */
package com.fenletro.japanese.feature.onboarding

internal object ForwardEnterOffset : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
