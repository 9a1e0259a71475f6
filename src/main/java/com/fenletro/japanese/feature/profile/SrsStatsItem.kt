/*
 * Wraps SrsStatsSection in the same 20dp horizontal inset that the stats and weak-areas rows use.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.domain.sm2.SRSStats

/** Shows the SRS stats section with list padding. */
@Composable
internal fun SrsStatsItem(srs: SRSStats) {
    // The SRS data passes through unchanged; only the spacing is added here.
    SrsStatsSection(srs, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
}
