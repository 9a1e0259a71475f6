/*
 * Copies each edited text value into the shared input state unchanged.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState

private fun inputChanged(
    input: MutableState<String>,
    text: String
) {
    input.value = text
}
