/*
 * A no-argument function object that clears the dialog's character by passing null to
 * setDialogChar.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar

internal class DialogDismissAction(
    private val dialogChar: MutableState<AlphabetPathChar?>,
) : () -> Unit {
    override fun invoke() {
        dialogChar.setDialogChar(null)
    }
}
