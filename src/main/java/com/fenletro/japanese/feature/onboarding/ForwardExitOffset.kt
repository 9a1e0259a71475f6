/*
 * Negates the full width so that forward-exiting content slides out to the left.
 */
package com.fenletro.japanese.feature.onboarding

internal object ForwardExitOffset : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
