/*
 * Shows an AdMob native ad in Compose by wrapping a FrameLayout in AndroidView, sending one ad
 * request when the view is created, and building a classic View tree for each ad that arrives. A
 * remembered NativeAdHolder keeps the current NativeAd, so each new ad destroys the one before it,
 * and the DisposableEffect destroys the held ad when the composable leaves. An AtomicBoolean set
 * in onDispose makes late load callbacks destroy their ad instead of attaching it.
 * buildPopulatedNativeAdView lays out the media, icon, text and button, then registers each of
 * them with the NativeAdView before binding the ad.
 */
package com.fenletro.japanese.core.ui.ads

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows an AdMob native ad for [adUnitId]; nothing is shown when [adUnitId] is blank.
 *
 * **Content:** The ad is requested from [AndroidView.factory]. Each successful load destroys the
 * previous [NativeAd] ref and builds a **new** [NativeAdView] + fresh children inside the
 * [FrameLayout]; a failed load clears the [FrameLayout].
 */
@Composable
fun AdMobNativeAdCard(
    adUnitId: String,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
) {
    // Returning before key and remember means a blank id creates no holder, no loader and no view.
    if (adUnitId.isBlank()) return

    // When adUnitId changes, the holder, the flag and the AndroidView are discarded, so factory
    // runs again and sends a request for the new unit.
    key(adUnitId) {
        val nativeHolder = remember { NativeAdHolder() }
        /** Loads from older [adUnitId] races must not attach an ad after [DisposableEffect] onDispose. */
        val mountPhaseOver = remember(adUnitId) { AtomicBoolean(false) }

        // The effect runs again only when adUnitId changes, so it lines up with the flag that is
        // remembered for the same id.
        DisposableEffect(adUnitId) {
            // The flag is cleared when the effect starts; onDispose sets it, so any ad that
            // arrives after teardown is destroyed in forNativeAd.
            mountPhaseOver.set(false)
            onDispose {
                mountPhaseOver.set(true)
                // Destroys the ad currently shown and nulls the reference, so a second destroy
                // does nothing.
                nativeHolder.destroy()
            }
        }

        // fillMaxWidth and wrapContentHeight are applied again on top of any modifier the caller
        // passes.
        val finalModifier = modifier.fillMaxWidth().wrapContentHeight()

        AndroidView(
            modifier = finalModifier,
            factory = { ctx ->
                val wrapper = FrameLayout(ctx).apply {
                    // The height wraps its content, so the card is as tall as the ad view built
                    // inside it, or empty when no ad is attached.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                val loader = AdLoader.Builder(ctx, adUnitId)
                    .forNativeAd { nativeAd ->
                        if (mountPhaseOver.get()) {
                            // This ad has no owner after dispose, so it is released here instead
                            // of being shown.
                            nativeAd.destroy()
                            return@forNativeAd
                        }
                        // The old ad is destroyed before the new reference is stored; swapping the
                        // order would overwrite the old ad and never release it.
                        nativeHolder.destroy()
                        nativeHolder.ad = nativeAd
                        // Clearing first keeps only one NativeAdView in the wrapper when a later
                        // ad replaces an earlier one.
                        wrapper.removeAllViews()
                        wrapper.addView(buildPopulatedNativeAdView(ctx, nativeAd))
                    }
                    .withAdListener(
                        object : AdListener() {
                            override fun onAdFailedToLoad(error: LoadAdError) {
                                // This removes the shown view but leaves nativeHolder.ad alone;
                                // that ad is released on the next success or on dispose.
                                wrapper.removeAllViews()
                            }
                        }
                    )
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setRequestMultipleImages(false)
                            .build()
                    )
                    .build()
                loader.loadAd(AdRequest.Builder().build())
                wrapper
            }
        )
    }
}

/** Builds a [NativeAdView] with media, icon, headline, body and call-to-action bound to [nativeAd]. */
private fun buildPopulatedNativeAdView(
    context: Context,
    nativeAd: NativeAd
): NativeAdView {
    // dp values are turned into pixels; at density 2.75, padPx is 33, mediaHPx is 330 and
    // iconSizePx is 121.
    val density = context.resources.displayMetrics.density
    val padPx = (12 * density).toInt()
    // coerceAtLeast(1) keeps the media and icon sizes positive even when the product truncates to
    // 0.
    val mediaHPx = (120 * density).toInt().coerceAtLeast(1)
    val iconSizePx = (44 * density).toInt().coerceAtLeast(1)

    val adContainer = NativeAdView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(padPx, padPx, padPx, padPx)
    }

    val mediaView = MediaView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            mediaHPx
        )
    }

    val headlineTv = TextView(context).apply {
        text = nativeAd.headline
        textSize = 16f
        setTypeface(typeface, Typeface.BOLD)
    }

    val bodyTv = TextView(context).apply {
        text = nativeAd.body
        textSize = 13f
        maxLines = 3
    }

    val ctaBtn = Button(context).apply {
        // This label is used when the ad has no call to action.
        text = nativeAd.callToAction ?: "Install"
    }

    val iconIv = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
        // Without an icon drawable, the ImageView stays blank but still takes its 44dp square.
        nativeAd.icon?.drawable?.let { drawable -> setImageDrawable(drawable) }
    }

    val textColumn = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(headlineTv)
        addView(bodyTv)
        // Zero width with weight 1 gives the text column all of the row width that the icon
        // leaves.
        layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
    }

    val topRow = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(0, (8 * density).toInt(), 0, (8 * density).toInt())
        addView(iconIv)
        addView(textColumn)
    }

    val adBodyColumn = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(mediaView)
        addView(topRow)
        addView(ctaBtn)
    }

    adContainer.addView(adBodyColumn)

    // Each child is registered under its asset role, and setNativeAd is called only after all of
    // these assignments.
    adContainer.mediaView = mediaView
    adContainer.headlineView = headlineTv
    adContainer.bodyView = bodyTv
    adContainer.callToActionView = ctaBtn
    adContainer.iconView = iconIv
    adContainer.setNativeAd(nativeAd)

    return adContainer
}
