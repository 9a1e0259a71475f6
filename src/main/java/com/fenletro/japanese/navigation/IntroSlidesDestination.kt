/*
 * Hosts the intro slides screen as a navigation destination; when the slides report they are
 * finished, it navigates to the "onboarding" route.
 */
package com.fenletro.japanese.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenletro.japanese.feature.onboarding.IntroSlidesScreen

@Composable
fun AnimatedContentScope.IntroSlidesDestination(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
) {
    IntroSlidesScreen(
        onFinished = {
            // Leave the intro slides off the back stack once finished.
            navController.navigate("onboarding") {
                // inclusive = true pops the intro_slides entry itself as well as everything above
                // it, not only the entries above it.
                popUpTo("intro_slides") { inclusive = true }
            }
        },
    )
}
