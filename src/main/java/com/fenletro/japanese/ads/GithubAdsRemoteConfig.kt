/*
 * Keeps an in-memory ads payload that starts at a default and is replaced by JSON fetched over
 * HTTP GET on a background IO scope. Readers call current(); scheduleInitialFetch always
 * downloads, while refreshIfStale downloads only an hour after the last success.
 */
package com.fenletro.japanese.ads

import android.content.Context
import com.fenletro.japanese.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class GithubAdsRemoteConfig @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope for later launches.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var lastFetchWallMs = 0L

    @Volatile
    private var cached: AdsRemotePayload = AdsRemotePayload.DEFAULT

    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    private val minimumFetchIntervalMs = 60 * 60 * 1000L

    fun current(): AdsRemotePayload = cached

    fun scheduleInitialFetch() {
        ioScope.launch { fetchIfNeeded(force = true) }
    }

    fun refreshIfStale() {
        ioScope.launch { fetchIfNeeded(force = false) }
    }

    private fun configUrl(): String =
        runCatching { context.getString(R.string.ads_remote_config_url) }.getOrNull()?.trim().orEmpty()

    private suspend fun fetchIfNeeded(force: Boolean) {
        val url = configUrl()
        // A missing or blank URL resets the payload to the default without any network call.
        if (url.isBlank()) {
            cached = AdsRemotePayload.DEFAULT
            return
        }
        val now = System.currentTimeMillis()
        // Example: last success at 0 and now at 1,800,000 ms is under an hour, so a non-forced
        // call returns.
        if (!force && now - lastFetchWallMs < minimumFetchIntervalMs) return

        val payload = withContext(Dispatchers.IO) {
            runCatching {
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 12_000
                conn.readTimeout = 12_000
                conn.requestMethod = "GET"
                conn.setRequestProperty("Accept", "application/json")
                conn.inputStream.bufferedReader().use { it.readText() }
            }.getOrNull()?.let { body ->
                AdsRemotePayload.fromJsonOrNull(body)
            }
        }
        // Failed or unparsable fetches keep the old payload and timestamp, so the next call
        // retries.
        if (payload != null) {
            cached = payload
            lastFetchWallMs = now
        }
    }
}
