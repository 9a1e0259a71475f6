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
     * Application 进程级 scope，用于启动期的后台任务。SupervisorJob
     * 让单个子 job 失败不会取消其它。
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        // Hilt injects the @Inject fields during this call, so they are only usable after it.
        super.onCreate()
        // Installed before other startup work so that crashes during that work are recorded.
        CrashReporter.install(this)

        // 启动期按需执行课程选择的旧数据迁移。
        appScope.launch { appPreferences.runCourseSelectionLegacyMigrationIfNeeded() }

        // 初始化 MobileAds，完成后开始拉取广告远程配置。
        MobileAds.initialize(this) { githubAdsRemoteConfig.scheduleInitialFetch() }

        // 在 IO dispatcher 上按需播种迁移资产。
        appScope.launch(Dispatchers.IO) {
            // Runs concurrently with the migration job above, and nothing orders the two jobs.
            val seeder = EntryPointAccessors
                .fromApplication(this@LearnJapaneseApp, MigratedSeederEntryPoint::class.java)
                .migratedAssetSeeder()
            seeder.seedIfNeeded()
        }
    }
}
