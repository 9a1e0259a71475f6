/*
 * Serves ad unit IDs and on/off flags from the remote payload, using the string resource whenever
 * a remote ID is blank. Each per-format flag is also gated by the master flag. Interstitial and
 * rewarded ads are loaded into nullable fields by the prepare methods and taken out by the show
 * methods, which clear the field and start the next load after the ad is dismissed or fails to
 * show. An interstitial is shown only if the preferences frequency check allows it. Its caller's
 * continuation runs on the main thread, either at once when nothing is shown or after the ad
 * closes. A show call finds nothing to show until a prepare call has finished loading.
 */
package com.fenletro.japanese.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.fenletro.japanese.R
import com.fenletro.japanese.core.common.preferences.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Thin wrapper around AdMob interstitial + rewarded ads with ID fallbacks from [R.string]. */
@Singleton
class AdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appPreferences: AppPreferences,
    private val remoteAds: GithubAdsRemoteConfig,
) {
    /**
     * Each call asks remoteAds again and nothing is cached here, so a newer payload applies to the
     * next query.
     */
    private fun cfg(): AdsRemotePayload = remoteAds.current()

    private fun adsMasterEnabled(): Boolean = cfg().adsMasterEnabled

    /**
     * A format is on only when both flags are true: master false with interstitialEnabled true
     * gives false.
     */
    private fun interstitialEnabled(): Boolean = adsMasterEnabled() && cfg().interstitialEnabled

    private fun rewardedEnabled(): Boolean = adsMasterEnabled() && cfg().rewardedEnabled

    /**
     * ifBlank also treats whitespace-only IDs as missing: a remote value of "  " falls back to the
     * bundled resource ID.
     */
    fun bannerProfileUnitId(): String =
        cfg().admobBannerProfileUnit.ifBlank { context.getString(R.string.admob_banner_profile) }

    fun bannerGamesUnitId(): String =
        cfg().admobBannerGamesUnit.ifBlank { context.getString(R.string.admob_banner_games) }

    fun nativeGamesUnitId(): String =
        cfg().admobNativeGamesUnit.ifBlank { context.getString(R.string.admob_native_games) }

    fun nativeHomeUnitId(): String =
        cfg().admobNativeHomeUnit.ifBlank { context.getString(R.string.admob_native_home) }

    fun nativeQuestsUnitId(): String =
        cfg().admobNativeQuestsUnit.ifBlank { context.getString(R.string.admob_native_quests) }

    private fun interstitialUnitId(): String =
        cfg().admobInterstitialUnit.ifBlank { context.getString(R.string.admob_interstitial_unit) }

    private fun rewardedUnitId(): String =
        cfg().admobRewardedUnit.ifBlank { context.getString(R.string.admob_rewarded_unit) }

    fun appOpenUnitId(): String =
        cfg().admobAppOpenUnit.ifBlank { context.getString(R.string.admob_app_open_unit) }

    fun appOpenEnabled(): Boolean = adsMasterEnabled() && cfg().appOpenEnabled

    fun bannerProfileEnabled(): Boolean = adsMasterEnabled() && cfg().bannerProfileEnabled

    fun bannerGamesEnabled(): Boolean = adsMasterEnabled() && cfg().bannerGamesEnabled

    fun nativeGamesEnabled(): Boolean = adsMasterEnabled() && cfg().nativeGamesEnabled

    fun nativeHomeEnabled(): Boolean = adsMasterEnabled() && cfg().nativeHomeEnabled

    fun nativeQuestsEnabled(): Boolean = adsMasterEnabled() && cfg().nativeQuestsEnabled

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still run.
     * IO serves the preference reads and writes.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Immediate runs the block without re-posting when the caller is already on the main thread.
     */
    private val mainImmediate: MainCoroutineDispatcher = Dispatchers.Main.immediate

    /**
     * Holds at most one loaded ad of each kind. Null means none is ready, so the show methods
     * continue without one.
     */
    private var interstitial: InterstitialAd? = null
    private var rewarded: RewardedAd? = null

    /**
     * Set just before a rewarded ad is shown and cleared on reward, dismissal or show failure, so
     * the reward action runs at most once per show.
     */
    @Volatile
    private var pendingRewardedCallback: (() -> Unit)? = null

    /**
     * Does nothing when interstitials are off. A successful load replaces any held ad, and a
     * failed load drops it.
     */
    fun prepareInterstitial(activity: Activity) {
        if (!interstitialEnabled()) return
        val unitId = interstitialUnitId()
        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            unitId,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitial = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitial = null
                }
            },
        )
    }

    fun prepareRewarded(activity: Activity) {
        if (!rewardedEnabled()) return
        val unitId = rewardedUnitId()
        val request = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            unitId,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewarded = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    rewarded = null
                }
            },
        )
    }

    /**
     * Shows an interstitial if one is ready and allowed; otherwise runs [onContinue] on the main thread.
     */
    fun showInterstitialThen(activity: Activity, onContinue: () -> Unit) {
        ioScope.launch {
            // The check short-circuits: when interstitials are off, the preference frequency check
            // is never consulted.
            val canShow = if (!interstitialEnabled()) false else appPreferences.canShowInterstitial()
            if (!canShow) {
                // The continuation is run on the main thread because callers may touch UI after
                // the ad flow.
                withContext(mainImmediate) {
                    onContinue()
                }
                return@launch
            }
            // Taking the ad clears it, so a second call made before this one shows finds none and
            // continues at once instead of sharing the ad and losing its onContinue.
            val ad = synchronized(this@AdManager) { interstitial.also { interstitial = null } }
            if (ad == null) {
                withContext(mainImmediate) {
                    onContinue()
                }
                return@launch
            }
            // The callback must be attached before show so that dismissal or failure is seen.
            // AdMob requires show to be called on the main thread.
            withContext(mainImmediate) {
                ad.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitial = null
                            // Only a dismissed ad is recorded as shown. A failed show does not
                            // count toward the frequency limit.
                            ioScope.launch { appPreferences.markInterstitialShown() }
                            // Starts loading the next ad so a later call has one ready.
                            prepareInterstitial(activity)
                            onContinue()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            interstitial = null
                            prepareInterstitial(activity)
                            onContinue()
                        }
                    }
                ad.show(activity)
            }
        }
    }

    /**
     * Returns false without calling onUserRewarded when rewarded ads are off or none is loaded.
     * True only means the ad started showing, not that a reward was earned.
     */
    fun showRewardedIfReady(activity: Activity, onUserRewarded: () -> Unit): Boolean {
        if (!rewardedEnabled()) return false
        val ad = rewarded ?: return false
        // A shown ad is spent: it is cleared here, so a failed reload leaves none to show again.
        rewarded = null
        pendingRewardedCallback = onUserRewarded
        ad.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Closing the ad without earning the reward clears the callback, so the reward
                    // action never runs for that show.
                    pendingRewardedCallback = null
                    prepareRewarded(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    pendingRewardedCallback = null
                    prepareRewarded(activity)
                }
            }
        ad.show(activity) {
            // The reward action is invoked and then cleared, so a repeated reward event cannot run
            // it twice.
            pendingRewardedCallback?.invoke()
            pendingRewardedCallback = null
        }
        return true
    }
}
