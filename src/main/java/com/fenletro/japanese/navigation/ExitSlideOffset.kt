package com.fenletro.japanese.navigation

// Offset equal to the full height of the content.
internal val exitSlideOffset: (Int) -> Int = { it }
