package com.fenletro.japanese.navigation

// Offset equal to the full height of the content.
private val keepOffset: (Int) -> Int = { it }
