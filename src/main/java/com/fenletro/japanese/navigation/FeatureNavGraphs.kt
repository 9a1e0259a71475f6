package com.fenletro.japanese.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.feature.home.CourseSelectionScreen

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
    composable(Routes.ONBOARDING, enterTransition = { enterFadeIn }, exitTransition = { exitFadeOut }) { entry ->
        OnboardingRoute(navController)(this, entry)
    }
    composable(Routes.COURSE_SELECTION) {
        CourseSelectionScreen(
            onCommittedToHomeFeed = { navController.navigate(Routes.createHomeRoute("feed"), courseSelectionOptions()) },
            onCommittedToAlphabetSkillTree = { navController.navigate(Routes.createHomeRoute("skill_tree"), courseSelectionOptions()) },
        )
    }
}
