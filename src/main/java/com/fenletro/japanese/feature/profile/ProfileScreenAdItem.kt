/*
 * Places a padded, full-width banner ad as one lazy-list item.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenletro.japanese.core.ui.ads.AdMobBannerAd

@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun LazyItemScope.ProfileScreenAdItem(bannerAdUnitId: String) {
    // Padding comes before fillMaxWidth, so the banner fills the width left after 20 dp is taken
    // from each side.
    AdMobBannerAd(
        adUnitId = bannerAdUnitId,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth(),
    )
}
