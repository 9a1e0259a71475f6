/*
 * Negates the full width so that backward-entering content slides in from the left.
 */
package com.fenletro.japanese.feature.onboarding

internal object BackwardEnterOffset : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
