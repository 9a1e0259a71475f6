// Stand-in for Google's Mobile Ads SDK, not the real SDK: only what this app calls.
package com.google.android.gms.ads;

/**
 * Only onAdFailedToLoad here; the SDK's AdListener also has onAdLoaded, onAdOpened and onAdClosed.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
