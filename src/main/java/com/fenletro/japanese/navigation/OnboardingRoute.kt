/*
 * Shows onboarding and moves to course selection when the user starts.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenletro.japanese.feature.onboarding.OnboardingScreen

internal class OnboardingRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        OnboardingScreen(
            onStart = {
                navController.navigate("course_selection") {
                    // Removing onboarding from the back stack keeps back on course selection from
                    // returning to onboarding.
                    popUpTo("onboarding") { inclusive = true }
                }
            }
        )
    }
}
