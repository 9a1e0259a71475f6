/*
 * Wraps the end of a review as a callable object that `reviewAdAction` builds and invokes at once.
 * `AdManager` shows an interstitial for the activity, and only its completion callback navigates
 * to the home route opened on the feed tab.
 */
package com.fenletro.japanese.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import com.fenletro.japanese.ads.AdManager

private class AdThenPopToFeed(
    val adManager: AdManager,
    val activity: ComponentActivity,
    val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        adManager.showInterstitialThen(activity) {
            navController.navigate(Routes.createHomeRoute(initialTab = "feed")) {
                // Popping inclusively to that same route drops any home-feed entry already on the
                // back stack, so the navigation leaves one copy, not two.
                popUpTo(Routes.createHomeRoute(initialTab = "feed")) { inclusive = true }
            }
        }
    }
}

/** The review's finish: an interstitial when one is allowed, then the home feed. */
internal fun reviewAdAction(adManager: AdManager, activity: ComponentActivity, navController: NavHostController) =
    AdThenPopToFeed(adManager, activity, navController)()
