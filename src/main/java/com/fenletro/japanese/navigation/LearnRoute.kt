/*
 * Shows one lesson from the learn route. It reads the lesson id argument; if there is none, it
 * backs out and shows a spinner, and otherwise it builds LearnScreen with navigation and ad
 * callbacks. Finishing and leaving both return to the Home entry already on the stack, but
 * finishing does so only after an interstitial. The quests link replaces the lesson with Home on
 * its quests tab.
 */
package com.fenletro.japanese.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.feature.learn.LearnScreen

/**
 * Carries its dependencies as fields and is itself the composable content lambda, so the nav graph
 * can invoke it with the scope and the entry.
 */
internal class LearnRoute(
    val rewardedConfigured: Boolean,
    val navController: NavHostController,
    val adManager: AdManager,
    val activity: ComponentActivity,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Trimmed so that an id made only of whitespace counts as missing.
        val lessonId = backStackEntry.arguments?.getString("lessonId")?.trim()
        if (lessonId.isNullOrBlank()) {
            // No lesson to show: go back and show a spinner meanwhile.
            LaunchedEffect(Unit) { navController.popBackStack() }
            // The spinner fills the screen until the pop takes effect.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = japanesePrimary)
            }
            // Returning here keeps LearnScreen from ever being composed without a lesson id.
            return
        }
        // onDismissLesson pops straight away with no interstitial, unlike onFinish.
        LearnScreen(
            onFinish = {
                adManager.showInterstitialThen(activity) {
                    // The route pattern matches the Home entry whatever tab it was opened on; with
                    // inclusive = false it stays on the stack, and only the screens above it are removed.
                    navController.popBackStack(Routes.HOME, inclusive = false)
                }
            },
            onDismissLesson = {
                navController.popBackStack(Routes.HOME, inclusive = false)
            },
            onNavigateToQuests = {
                navController.navigate(Routes.createHomeRoute(initialTab = "quests")) {
                    // Pops the lesson off whatever tab Home was opened on, unsaved (restoring it would
                    // bring the summary back); single top then gives that Home entry the quests tab.
                    popUpTo(Routes.HOME)
                    launchSingleTop = true
                }
            },
            rewardedBonusAvailable = rewardedConfigured,
            onRequestLessonRewardedBonus = if (rewardedConfigured) {
                { onUserRewarded -> adManager.showRewardedIfReady(activity, onUserRewarded) }
            } else {
                // The availability flag and the callback both come from rewardedConfigured, so the
                // bonus is never offered without a way to show the ad.
                null
            },
        )
    }
}
