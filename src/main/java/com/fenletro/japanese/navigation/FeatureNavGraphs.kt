/*
 * Wires each app route to its screen. Simple screens are built inline with navigation callbacks,
 * while onboarding, review, games, profile and the lesson use route objects invoked with the
 * composable's scope and back stack entry. Arguments come from the entry's bundle, with fallbacks.
 * Home receives an ad unit id only for placements that are enabled.
 */
package com.fenletro.japanese.navigation

import androidx.activity.ComponentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.feature.home.CourseSelectionScreen
import com.fenletro.japanese.feature.home.HomeScreen
import com.fenletro.japanese.feature.home.HomeViewModel
import com.fenletro.japanese.feature.home.LevelMapRoute
import com.fenletro.japanese.feature.home.LevelUpScreen

/**
 * Registers every feature route of [Routes] on the app's NavHost, each with its route piece.
 */
fun NavGraphBuilder.featureNavGraphs(
    navController: NavHostController,
    adManager: AdManager,
    rewardedConfigured: Boolean,
    activity: ComponentActivity,
) {
    composable(Routes.INTRO_SLIDES, enterTransition = { enterFadeIn }, exitTransition = { exitFadeOut }) { entry ->
        IntroSlidesDestination(entry, navController)
    }
    // Route objects are invoked with this, the AnimatedContentScope, and the entry: the same pair
    // the composable content lambda receives.
    composable(Routes.ONBOARDING, enterTransition = { enterFadeIn }, exitTransition = { exitFadeOut }) { entry ->
        OnboardingRoute(navController)(this, entry)
    }
    composable(Routes.COURSE_SELECTION) {
        CourseSelectionScreen(
            onCommittedToHomeFeed = { navController.navigate(Routes.createHomeRoute("feed"), courseSelectionOptions()) },
            onCommittedToAlphabetSkillTree = { navController.navigate(Routes.createHomeRoute("skill_tree"), courseSelectionOptions()) },
        )
    }
    // The tab name comes from the route; a missing argument falls back to the feed tab.
    composable(Routes.HOME, arguments = listOf(navArgument("initialTab") { type = NavType.StringType })) { entry ->
        HomeScreen(
            initialTab = entry.arguments?.getString("initialTab") ?: "feed",
            onNavigateToLesson = { lessonId -> navController.navigate(Routes.createLearnRoute(lessonId)) },
            onOpenLevelUp = { level -> navController.navigate(Routes.createLevelUpRoute(level)) },
            onNavigateToHomeSubTab = { tab -> navController.navigate(Routes.createHomeRoute(tab)) { launchSingleTop = true } },
            nativeHomeAdUnitId = if (adManager.nativeHomeEnabled()) adManager.nativeHomeUnitId() else "",
            questsNativeAdUnitId = if (adManager.nativeQuestsEnabled()) adManager.nativeQuestsUnitId() else "",
        )
    }
    composable(Routes.REVIEW) { entry -> ReviewRoute(adManager, activity, navController)(this, entry) }
    composable(Routes.GAMES) { entry -> MiniGamesRoute(adManager, navController)(this, entry) }
    composable(Routes.PROFILE) { entry -> ProfileRoute(adManager, navController)(this, entry) }
    composable(
        Routes.LEARN,
        arguments = listOf(navArgument("lessonId") { type = NavType.StringType }),
        enterTransition = { enterSlideUpFade },
        popExitTransition = SlideFadeExitTransition,
    ) { entry -> LearnRoute(rewardedConfigured, navController, adManager, activity)(this, entry) }
    // Slides in from above on entry and back down when popped.
    composable(Routes.LEVEL_MAP, enterTransition = { enterSlideDownFade }, popExitTransition = { exitSlideDownFade }) {
        // The view model comes from hiltViewModel inside this destination, so it belongs to the
        // Level Map back stack entry.
        val homeViewModel: HomeViewModel = hiltViewModel()
        // The level-up target is read at tap time: if the current level is 3, the level-up route
        // for 4 opens.
        LevelMapRoute(
            onBack = { navController.popBackStack() },
            onOpenLevelUp = {
                navController.navigate(Routes.createLevelUpRoute(homeViewModel.uiState.value.journeyProgress.currentLevel.number + 1))
            },
            viewModel = homeViewModel,
        )
    }
    // An absent levelNumber opens level 1.
    composable(Routes.LEVEL_UP, arguments = listOf(navArgument("levelNumber") { type = NavType.IntType })) { entry ->
        LevelUpScreen(levelNumber = entry.arguments?.getInt("levelNumber") ?: 1, onBack = { navController.popBackStack() })
    }
}
