/*
 * Opens the filter sheet by setting its shared visibility state to true.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState

class OpenFilterSheet(
    private val filterSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        filterSheet.value = true
    }
}
