package com.fenletro.japanese.core.common.tutor

/**
 * Blank input gives []; " a, ,b " gives [a, b], since pieces are trimmed and blank pieces dropped.
 */
private fun String.splitCsv(): List<String> =
    if (isBlank()) emptyList() else split(",").map { it.trim() }.filter { it.isNotBlank() }
