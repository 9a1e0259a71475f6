/*
 * Adds the home list's rows to a LazyColumn: first a daily quests section, then a native ad card,
 * but only when an ad unit id is configured.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.ads.AdMobNativeAdCard

internal class HomeLazyColumnContent(
    private val questsNativeAdUnitId: String,
    private val uiState: State<HomeUiState>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // Reading uiState inside the item lambda means quest changes recompose this item
            // without building a new content lambda.
            DailyQuestsSection(quests = uiState.value.dailyQuests)
        }
        // A blank or whitespace-only id leaves the ad row out of the list entirely.
        if (questsNativeAdUnitId.isNotBlank()) {
            lazyColumn.item {
                AdMobNativeAdCard(
                    adUnitId = questsNativeAdUnitId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}
