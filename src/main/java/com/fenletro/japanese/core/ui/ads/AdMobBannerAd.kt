/*
 * Shows an AdMob anchored adaptive banner in Compose, or an empty Spacer when no ad unit id is
 * available. AdMobBannerFromMergeResource looks up the id by string resource name and passes it to
 * AdMobBannerAd. AdMobBannerAd measures the available width and builds an AdView sized for it. The
 * deprecated wrapper only forwards its arguments.
 */
package com.fenletro.japanese.core.ui.ads

import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlin.math.roundToInt

/**
 * AdMob banner, anchored adaptive to the available width.
 * With a blank adUnitId it only places a Spacer.
 */
@Composable
fun AdMobBannerAd(
    adUnitId: String,
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight(),
) {
    // A blank id makes no ad request at all, and the Spacer keeps the caller's modifier.
    if (adUnitId.isBlank()) {
        Spacer(modifier = modifier)
        return
    }
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // maxWidth is in dp, so 411.4dp rounds to 411; the floor of 1 keeps the width positive
        // under zero constraints.
        val widthDp = maxWidth.value.roundToInt().coerceAtLeast(1)
        // With no update lambda, widthDp is read only when factory builds the view, so later width
        // changes do not resize the ad.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            factory = { context ->
                AdView(context).apply {
                    setAdSize(
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp),
                    )
                    setAdUnitId(adUnitId)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    // The size and unit id are set first because an AdView needs both before it
                    // loads.
                    loadAd(AdRequest.Builder().build())
                }
            },
            // The ad view is destroyed when the banner leaves composition, which stops its refresh.
            onRelease = { it.destroy() },
        )
    }
}

/**
 * Reads an ad unit id from a string resource by name; when none is found, uses an empty string.
 */
@Composable
fun AdMobBannerFromMergeResource(
    adUnitStringResourceName: String,
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight(),
) {
    val context = LocalContext.current
    val adUnitId = remember(context, adUnitStringResourceName) {
        val resId = context.resources.getIdentifier(adUnitStringResourceName, "string", context.packageName)
        // getIdentifier returns 0 for a missing resource; that case and a failed getString both
        // give "", which AdMobBannerAd treats as blank.
        if (resId != 0) {
            runCatching { context.getString(resId) }.getOrDefault("")
        } else {
            ""
        }
    }
    AdMobBannerAd(adUnitId = adUnitId, modifier = modifier)
}

@Deprecated(
    message = "Renamed to AdMobBannerFromMergeResource",
    replaceWith = ReplaceWith("AdMobBannerFromMergeResource(adUnitStringResourceName, modifier)"),
)
@Composable
fun MaxBannerAdFromMergeResource(
    adUnitStringResourceName: String,
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight(),
) = AdMobBannerFromMergeResource(adUnitStringResourceName, modifier)
