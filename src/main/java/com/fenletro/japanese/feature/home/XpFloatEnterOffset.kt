/*
 * Maps a full size to half of it with integer division, so 7 gives 3.
 */
package com.fenletro.japanese.feature.home

internal val xpFloatEnterOffset: (Int) -> Int = { full -> full / 2 }
