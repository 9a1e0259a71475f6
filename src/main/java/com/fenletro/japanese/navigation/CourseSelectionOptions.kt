/*
 * Returns nav options that pop back to course_selection, including that entry.
 */
package com.fenletro.japanese.navigation

import androidx.navigation.NavOptionsBuilder

internal fun courseSelectionOptions(): Function1<NavOptionsBuilder, Unit> = { builder ->
    builder.popUpTo("course_selection") {
        inclusive = true
    }
}
