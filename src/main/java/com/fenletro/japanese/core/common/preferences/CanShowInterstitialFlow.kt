/*
 * Wraps a preferences flow so each snapshot is mapped by CanShowInterstitialMapCollector to a
 * millisecond time; upstream is collected only when this flow is.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CanShowInterstitialFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(CanShowInterstitialMapCollector(collector))
    }
}
