/*
 * Builds the app's root navigation: a Scaffold whose bottom bar appears only on the home, review,
 * games and profile routes, wrapped around a NavHost that fades between screens. The ad manager is
 * fetched once through a Hilt entry point, and a one-time check records whether a rewarded unit id
 * string resource exists. Both values are passed into the feature graphs. Settings, dictionary and
 * weekly report screens are registered here directly, and each returns by popping the back stack.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.activity.ComponentActivity
import com.fenletro.japanese.di.AdManagerEntryPoint
import dagger.hilt.android.EntryPointAccessors

// ── Shared constants ──────────────────────────────────────────────────────────

internal val bottomNavItems = listOf(
    BottomNavItem(Routes.createHomeRoute("feed"), "Home", "🏠"),
    BottomNavItem("review", "Review", "🔄"),
    BottomNavItem("games", "Arcade", "🎮"),
    BottomNavItem("profile", "Profile", "👤")
)

// Back from any main screen always returns to Home
internal val mainContentRootRoute = Routes.createHomeRoute("feed")

/**
 * The three fixed tabs need an exact route match, while any route starting with "home/" also shows
 * the bar. A null route, before any destination is set, gives false.
 */
private fun isBottomBarRoute(route: String?) = when {
    route == "review" || route == "profile" || route == "games" -> true
    route?.startsWith("home/") == true -> true
    else -> false
}

@Composable
fun AppNavGraph(
    navController: NavHostController = rememberNavController(),
    startDestination: String = "onboarding"
) {
    // Reading the back stack as state recomposes this function on every navigation, so
    // showBottomBar always follows the current route.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry?.destination
    val showBottomBar = isBottomBarRoute(currentDestination?.route)
    val context = LocalContext.current
    // This cast throws ClassCastException if the composable is hosted in a context that is not a
    // ComponentActivity.
    val activity = context as ComponentActivity

    // Obtain AdManager through Hilt EntryPoint
    val adManager = remember {
        // Because remember has no keys, the entry point lookup runs once for the composition's
        // lifetime rather than on every recomposition.
        EntryPointAccessors.fromApplication(
            activity.applicationContext,
            AdManagerEntryPoint::class.java
        ).adManager()
    }
    // Rewarded ads count as configured only when the unit id resource exists and is not blank
    val isConfigured = remember {
        val ctx = activity.applicationContext
        // getIdentifier returns 0 when the resource is absent. runCatching turns a failing
        // getString into null, and a null or blank string leaves isConfigured false.
        val resId = ctx.resources.getIdentifier("admob_rewarded_unit", "string", ctx.packageName)
        resId != 0 && runCatching { ctx.getString(resId) }.getOrNull().isNullOrBlank().not()
    }

    Scaffold(
        bottomBar = {
            if (showBottomBar) {
                NavigationBar(
                    modifier = Modifier.clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)),
                    containerColor = Color(0xFFFFF0E8),
                    tonalElevation = 8.dp
                ) {
                    AppNavBarItems(currentDestination, navController)
                }
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.padding(innerPadding),
            // Fade transitions
            enterTransition = { fadeIn(tween(300)) },
            exitTransition = { fadeOut(tween(200)) },
            popEnterTransition = { fadeIn(tween(300)) },
            popExitTransition = { fadeOut(tween(200)) }
        ) {
            // Feature destinations are registered before the three screens below, and all of them
            // share this one controller, ad manager and activity.
            featureNavGraphs(
                navController = navController,
                adManager = adManager,
                rewardedConfigured = isConfigured,
                activity = activity
            )

            // On back, each of these screens pops itself and returns to whichever route opened it,
            // rather than jumping to a fixed route.
            composable(Routes.SETTINGS) {
                SettingsScreen(onBack = { navController.popBackStack() })
            }

            composable(Routes.MY_DICTIONARY) {
                MyDictionaryScreen(onBack = { navController.popBackStack() })
            }

            composable(Routes.WEEKLY_REPORT) {
                WeeklyReportScreen(onBack = { navController.popBackStack() })
            }
        }
    }
}
