package com.fenletro.japanese.feature.home

/**
 * Integer division truncates toward zero: 7 gives 3, -7 gives -3.
 */
internal val xpFloatAnimationHalf: (Int) -> Int = { full -> full / 2 }
