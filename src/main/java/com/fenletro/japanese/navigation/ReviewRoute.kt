/*
 * Connects the review screen's three callbacks. The first hands off to reviewAdAction with the ad
 * manager, activity and controller. The other two switch to the games or skill_tree destinations.
 */
package com.fenletro.japanese.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.feature.review.ReviewScreen

internal class ReviewRoute(
    private val adManager: AdManager,
    private val activity: ComponentActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ReviewScreen(
            { reviewAdAction(adManager = adManager, activity = activity, navController = navController) },
            {
                // Switch tabs while saving and restoring each tab's back stack.
                navController.navigate("games") {
                    // Entries popped above the feed are saved so that restoreState can bring them
                    // back later.
                    popUpTo(Routes.createHomeRoute("feed")) { saveState = true }
                    // This prevents a second copy when the target is already on top.
                    launchSingleTop = true
                    restoreState = true
                }
            },
            {
                navController.navigate(Routes.createHomeRoute("skill_tree")) {
                    popUpTo(Routes.createHomeRoute("feed")) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        )
    }
}
