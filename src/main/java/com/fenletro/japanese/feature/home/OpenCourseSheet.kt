/*
 * Opens the course sheet by setting its shared visibility state to true.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState

class OpenCourseSheet(
    private val courseSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        courseSheet.value = true
    }
}
