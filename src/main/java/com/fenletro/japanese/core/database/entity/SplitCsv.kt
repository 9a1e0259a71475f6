/*
 * Splits comma-separated text into trimmed, non-blank entries; blank text yields none.
 */
package com.fenletro.japanese.core.database.entity

internal fun String.splitCsv(): List<String> =
    if (isBlank()) emptyList() else split(",").map { it.trim() }.filter { it.isNotBlank() }
