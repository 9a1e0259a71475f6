/*
 * Collects a flow of Int values, copying each emitted value into wordMatchBest so that Compose
 * readers of that state recompose.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

internal class MiniGamesHubWordMatchCollector(
    private val wordMatchBest: MutableIntState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        wordMatchBest.intValue = value
    }
}
