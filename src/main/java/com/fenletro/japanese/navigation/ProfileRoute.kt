/*
 * Connects the profile screen's buttons to their navigation destinations. It also supplies the
 * profile banner ad unit id, which is read from the ad manager only when that banner is enabled.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.feature.profile.ProfileScreen

internal class ProfileRoute(private val adManager: AdManager, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ProfileScreen(
            onOpenLevelMap = { navController.navigate("level_map") },
            onOpenSettings = { navController.navigate(Routes.SETTINGS) },
            onOpenDictionary = { navController.navigate(Routes.MY_DICTIONARY) },
            onOpenWeeklyReport = { navController.navigate(Routes.WEEKLY_REPORT) },
            profileBannerAdUnitId = if (adManager.bannerProfileEnabled()) adManager.bannerProfileUnitId() else ""
        )
    }
}
