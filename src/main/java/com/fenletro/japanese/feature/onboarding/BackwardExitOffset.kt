/*
 * Keeps the full width so that backward-exiting content slides out to the right.
 */
package com.fenletro.japanese.feature.onboarding

internal object BackwardExitOffset : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return it
    }
}
