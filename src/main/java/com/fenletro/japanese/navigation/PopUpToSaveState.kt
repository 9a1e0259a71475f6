/*
 * Reusable popUpTo block asking navigation to save the popped entries' state.
 */
package com.fenletro.japanese.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) { popUpTo.saveState = true }
}
