/*
 * Checks how the ads layer combines remote configuration with local defaults, and how often
 * interstitials may appear. The first test serves a JSON payload from a local HTTP server on the
 * port named by the config URL resource. It then checks that a config with a blank URL never
 * fetches, and that AdManager uses served keys while falling back to string resources for missing
 * ones. The second test runs an interstitial with cleared preferences and checks that the
 * continuation runs and the minimum gap is recorded. Both tests use waitFor, which idles the main
 * looper so posted callbacks can run.
 */
package com.fenletro.japanese.ads

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.preferences.dataStore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsRemoteConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls the condition for up to ten seconds, idling the main looper and sleeping 20ms between
     * checks. It returns silently on timeout, so the assertions that follow report the failure.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun blankUrlKeepsDefaultsAndServedJsonIsApplied() {
        val hits = AtomicInteger()
        // The port is the one the ads_remote_config_url string resource names.
        // Another build on this machine may hold the port for a moment: retry the bind.
        var bound: HttpServer? = null
        // Makes up to 100 attempts with a 200ms sleep after each failure, so it gives up after
        // about 20 seconds. If every attempt fails, bound stays null and the next line throws.
        repeat(100) { if (bound == null) bound = runCatching { HttpServer.create(InetSocketAddress("127.0.0.1", 8719), 0) }.getOrElse { Thread.sleep(200); null } }
        val server = bound!!
        server.createContext("/ads_config.json") { ex ->
            hits.incrementAndGet()
            val body = """{"native_home_enabled": false, "admob_banner_games_unit": "remote-games"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // Every getString on this wrapper returns "", so the config it builds sees an empty
            // URL.
            val blankUrl = object : ContextWrapper(app) {
                override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                    override fun getString(id: Int) = ""
                }
            }
            val blank = GithubAdsRemoteConfig(blankUrl).apply { scheduleInitialFetch() }
            val remote = GithubAdsRemoteConfig(app).apply { scheduleInitialFetch() }
            waitFor { remote.current() != AdsRemotePayload.DEFAULT }
            assertEquals(AdsRemotePayload.DEFAULT, blank.current())
            // Exactly one request proves that only the real-URL config fetched. The blank one kept
            // its defaults without touching the network.
            assertEquals(1, hits.get())
            val ads = AdManager(app, AppPreferences(app), remote)
            assertFalse(ads.nativeHomeEnabled())
            assertEquals("remote-games", ads.bannerGamesUnitId())
            // The payload has no profile unit key, so AdManager falls back to the string resource.
            assertEquals(app.getString(com.fenletro.japanese.R.string.admob_banner_profile), ads.bannerProfileUnitId())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun interstitialShowsOnStandInThenWaitsForGap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Clearing the DataStore removes any earlier show time, so the first canShowInterstitial
        // check passes.
        runBlocking { app.dataStore.edit { it.clear() } }
        val prefs = AppPreferences(app)
        val ads = AdManager(app, prefs, GithubAdsRemoteConfig(app))
        ads.prepareInterstitial(activity)
        var continued = false
        ads.showInterstitialThen(activity) { continued = true }
        // Waits for both the continuation and the recorded show time, since the gap check only
        // fails after the show is marked.
        waitFor { continued && !runBlocking { prefs.canShowInterstitial() } }
        assertTrue(continued)
        assertFalse(runBlocking { prefs.canShowInterstitial() })
    }
}
