/*
 * Shows the mini-games hub as a navigation destination. Its back action returns to the home feed
 * route. Banner and native ad unit ids come from the ad manager only when that ad type is enabled.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.feature.review.MiniGamesHub

internal class MiniGamesRoute(private val adManager: AdManager, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MiniGamesHub(
            onNavigateBack = {
                navController.navigate(Routes.createHomeRoute("feed")) {
                    // The inclusive pop removes the existing feed entry before the new one is
                    // added, so feed entries do not stack.
                    popUpTo(Routes.createHomeRoute("feed")) {
                        inclusive = true
                    }
                }
            },
            gamesBannerAdUnitId = if (adManager.bannerGamesEnabled()) adManager.bannerGamesUnitId() else "",
            gamesNativeAdUnitId = if (adManager.nativeGamesEnabled()) adManager.nativeGamesUnitId() else ""
        )
    }
}
