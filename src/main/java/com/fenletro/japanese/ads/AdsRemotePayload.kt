/*
 * Turns a JSON config string into an immutable set of nine ad toggles and eight unit-id overrides.
 * DEFAULT holds the values used when no config applies, and fromJsonOrNull returns null rather
 * than throwing on unparseable input, leaving the caller to pick a fallback such as DEFAULT.
 */
package com.fenletro.japanese.ads

import org.json.JSONObject

/**
 * Feature flags + optional per-placement AdMob unit ids parsed from a JSON config.
 * Missing flags default to enabled, missing unit ids to an empty string.
 */
data class AdsRemotePayload(
    val adsMasterEnabled: Boolean = true,
    val bannerProfileEnabled: Boolean = true,
    val bannerGamesEnabled: Boolean = true,
    val nativeGamesEnabled: Boolean = true,
    val nativeHomeEnabled: Boolean = true,
    val nativeQuestsEnabled: Boolean = true,
    val interstitialEnabled: Boolean = true,
    val rewardedEnabled: Boolean = true,
    val appOpenEnabled: Boolean = true,
    /** Optional override; empty when not configured */
    val admobBannerProfileUnit: String = "",
    val admobBannerGamesUnit: String = "",
    val admobNativeGamesUnit: String = "",
    val admobNativeHomeUnit: String = "",
    val admobNativeQuestsUnit: String = "",
    val admobInterstitialUnit: String = "",
    val admobRewardedUnit: String = "",
    val admobAppOpenUnit: String = "",
) {
    /**
     * Shared default instance and parser; neither keeps any state between calls.
     */
    companion object {
        /**
         * Built from the constructor defaults, so it equals what fromJsonOrNull returns for the
         * input "{}".
         */
        val DEFAULT: AdsRemotePayload = AdsRemotePayload()

        /**
         * runCatching turns any exception into null, for example a JSONException for text that is
         * not a JSON object, such as "oops" or "[]".
         */
        fun fromJsonOrNull(json: String): AdsRemotePayload? =
            runCatching {
                // Keys are read with opt* calls, so a missing key never throws; a key whose value
                // cannot be read as a boolean, such as 1, falls back to true.
                val o = JSONObject(json)
                // Each snake_case key maps to one field, and keys not listed here are ignored.
                AdsRemotePayload(
                    adsMasterEnabled = o.optBoolean("ads_master_enabled", true),
                    bannerProfileEnabled = o.optBoolean("banner_profile_enabled", true),
                    bannerGamesEnabled = o.optBoolean("banner_games_enabled", true),
                    nativeGamesEnabled = o.optBoolean("native_games_enabled", true),
                    nativeHomeEnabled = o.optBoolean("native_home_enabled", true),
                    nativeQuestsEnabled = o.optBoolean("native_quests_enabled", true),
                    interstitialEnabled = o.optBoolean("interstitial_enabled", true),
                    rewardedEnabled = o.optBoolean("rewarded_enabled", true),
                    appOpenEnabled = o.optBoolean("app_open_enabled", true),
                    admobBannerProfileUnit = o.optString("admob_banner_profile_unit", ""),
                    admobBannerGamesUnit = o.optString("admob_banner_games_unit", ""),
                    admobNativeGamesUnit = o.optString("admob_native_games_unit", ""),
                    admobNativeHomeUnit = o.optString("admob_native_home_unit", ""),
                    admobNativeQuestsUnit = o.optString("admob_native_quests_unit", ""),
                    admobInterstitialUnit = o.optString("admob_interstitial_unit", ""),
                    admobRewardedUnit = o.optString("admob_rewarded_unit", ""),
                    admobAppOpenUnit = o.optString("admob_app_open_unit", ""),
                )
            }.getOrNull()
    }
}
