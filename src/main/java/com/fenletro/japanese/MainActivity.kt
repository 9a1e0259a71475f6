/*
 * Sets up the app's single activity. On create it starts ad preparation, shows any saved crash
 * report in a blocking dialog, and sets Compose content that shows a spinner until a start route
 * is chosen from stored onboarding flags, then hosts the navigation graph from that route. On
 * every resume it refreshes the remote ad config if stale and prepares ads again.
 */
package com.fenletro.japanese

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.ads.MobileAds
import com.fenletro.japanese.ads.AdManager
import com.fenletro.japanese.ads.GithubAdsRemoteConfig
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.ui.theme.LearnJapaneseTheme
import com.fenletro.japanese.core.ui.theme.JapanesePrimary
import com.fenletro.japanese.navigation.AppNavGraph
import com.fenletro.japanese.navigation.Routes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Hosts the entire Compose navigation graph via [AppNavGraph].
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var appPreferences: AppPreferences
    @Inject lateinit var githubAdsRemoteConfig: GithubAdsRemoteConfig
    @Inject lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before anything else here: the Hilt base class injects the lateinit fields
        // during onCreate, and prepareAdsWhenReady reads adManager right after.
        super.onCreate(savedInstanceState)
        prepareAdsWhenReady()
        maybeShowLastCrashDialog()
        setContent {
            LearnJapaneseTheme(false) {
                Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFFFFF4EE)) {
                    // Determine start destination based on onboarding state
                    val startDest = remember { mutableStateOf<String?>(null) }
                    // Keyed on Unit, so it runs once while this content stays in composition. The
                    // legacy migration runs before the flags are read, so the reads see migrated
                    // values.
                    LaunchedEffect(Unit) {
                        appPreferences.runCourseSelectionLegacyMigrationIfNeeded()
                        val onboardingDone = appPreferences.isOnboardingComplete.first()
                        val courseSelectionDone = appPreferences.courseSelectionComplete.first()
                        var introShown = appPreferences.isOnboardingIntroShown.first()

                        // Stores the intro flag for users who finished onboarding without it being
                        // saved. The route below ignores introShown whenever onboarding is done.
                        if (onboardingDone && !introShown) {
                            introShown = true
                            appPreferences.setOnboardingIntroShown(true)
                        }

                        // Example: onboarding done and course selection not done gives
                        // "course_selection". Onboarding not done and intro not shown gives
                        // "intro_slides". Onboarding not done with intro shown gives "onboarding".
                        startDest.value = when {
                            onboardingDone && !courseSelectionDone -> "course_selection"
                            onboardingDone -> Routes.createHomeRoute("feed")
                            !introShown -> "intro_slides"
                            else -> "onboarding"
                        }
                    }
                    // Null until the effect above picks a route, so the nav graph is only built
                    // once, with a known start destination.
                    if (startDest.value == null) {
                        Box(
                            modifier            = Modifier.fillMaxSize(),
                            contentAlignment    = Alignment.Center,
                        ) {
                            CircularProgressIndicator(color = JapanesePrimary)
                        }
                    } else {
                        startDest.value?.let { dest ->
                            AppNavGraph(startDestination = dest)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        githubAdsRemoteConfig.refreshIfStale()
        prepareAdsWhenReady()
    }

    private fun prepareAdsWhenReady() {
        // The interstitial and rewarded ads are only prepared in the callback, after the SDK
        // reports initialization. Because onResume calls this too, preparation repeats on each
        // resume.
        MobileAds.initialize(this) {
            adManager.prepareInterstitial(this)
            adManager.prepareRewarded(this)
        }
    }

    /**
     * Shows the pending crash report, if any, and clears it when dismissed.
     */
    private fun maybeShowLastCrashDialog() {
        // Returns early with no dialog when there is no pending report.
        val text = CrashReporter.pendingReport(this) ?: return
        val scroll = ScrollView(this)
        val tv = TextView(this).apply {
            this.text = text
            textSize = 11f
            typeface = Typeface.MONOSPACE
            // Converts 16 dp to pixels on each side. For example, density 2.0 gives 32 px.
            setPadding(
                (16 * resources.displayMetrics.density).toInt(),
                (16 * resources.displayMetrics.density).toInt(),
                (16 * resources.displayMetrics.density).toInt(),
                (16 * resources.displayMetrics.density).toInt(),
            )
        }
        scroll.addView(tv, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        // Not cancelable, so only the OK button closes the dialog. Back or an outside tap cannot
        // dismiss it without clearing the report.
        AlertDialog.Builder(this)
            .setTitle(R.string.crash_report_dialog_title)
            .setView(scroll)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                CrashReporter.clearPendingReport(this)
            }
            .setCancelable(false)
            .show()
    }
}
