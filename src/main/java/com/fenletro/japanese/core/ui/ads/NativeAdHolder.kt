/*
 * Owns one NativeAd reference; destroy() releases it and clears it.
 */
package com.fenletro.japanese.core.ui.ads

import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdHolder {
    var ad: NativeAd? = null

    fun destroy() {
        ad?.destroy()
        ad = null
    }
}
