/*
 * Maps a full size to its negative, so 40 becomes -40.
 */
package com.fenletro.japanese.feature.home

internal val xpFloatExitOffset: (Int) -> Int = { full -> -full }
