package com.fenletro.japanese

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.fenletro.japanese.ads.GithubAdsRemoteConfig
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.migration.MigratedSeederEntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class LearnJapaneseApp : Hilt_LearnJapaneseApp() {

    @Inject lateinit var appPreferences: AppPreferences

    @Inject lateinit var githubAdsRemoteConfig: GithubAdsRemoteConfig

    /**
     * Application-wide scope for start-up background work. With a SupervisorJob, one child job
     * failing does not cancel the others.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        // Hilt injects the @Inject fields during this call, so they are only usable after it.
        super.onCreate()
        // Installed before other startup work so that crashes during that work are recorded.
        CrashReporter.install(this)

        // Runs the legacy course-selection data migration at start-up, when it is needed.
        appScope.launch { appPreferences.runCourseSelectionLegacyMigrationIfNeeded() }

        // Initialises MobileAds, then starts fetching the remote ads config.
        MobileAds.initialize(this) { githubAdsRemoteConfig.scheduleInitialFetch() }

        // Seeds the migrated assets on the IO dispatcher, when needed.
        appScope.launch(Dispatchers.IO) {
            // Runs concurrently with the migration job above, and nothing orders the two jobs.
            val seeder = EntryPointAccessors
                .fromApplication(this@LearnJapaneseApp, MigratedSeederEntryPoint::class.java)
                .migratedAssetSeeder()
            seeder.seedIfNeeded()
        }
    }
}
