/*
 * Closes the course sheet by setting its shared visibility state to false.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState

class CloseCourseSheet(
    private val courseSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        courseSheet.value = false
    }
}
