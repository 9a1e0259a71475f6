/*
 * Chooses per call between the remote service and the local engine. Each override checks
 * connectivity at that moment and forwards the same arguments to api when online or to freeEngine
 * when not. Nothing is cached between calls. An exception from api propagates rather than falling
 * back. Because PersonalizationModule binds this class as the PersonalizationEngine, every
 * injected engine call goes through this check.
 */
package com.fenletro.japanese.core.common.personalization

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenletro.japanese.core.domain.model.PronunciationScore
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * PremiumPersonalizationEngine — checks network connectivity and delegates to
 * [PremiumApiService] if online, else falls back to [FreePersonalizationEngine].
 */
@Singleton
class PremiumPersonalizationEngine @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: PremiumApiService,
    private val freeEngine: FreePersonalizationEngine
) : PersonalizationEngine {

    /**
     * True when the active network has a Wi-Fi or cellular transport.
     */
    private fun isOnline(): Boolean {
        // The connectivity service is looked up on every call, so the result reflects the network
        // at that moment.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline.
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi and cellular transports count, so a device on Ethernet alone takes the free
        // path.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * The 3-hour throttle and the profile write live in freeEngine, so they apply only offline.
     */
    override suspend fun adjustDifficulty(profile: UserLearningProfile): Int {
        return if (isOnline()) {
            api.adjustDifficulty(profile)
        } else {
            freeEngine.adjustDifficulty(profile)
        }
    }

    override suspend fun getWeakAreas(profile: UserLearningProfile): List<String> {
        return if (isOnline()) {
            api.getWeakAreas(profile)
        } else {
            freeEngine.getWeakAreas(profile)
        }
    }

    /**
     * When online, the card comes from api, and freeEngine's bucket and accuracy writes do not
     * happen.
     */
    override suspend fun scheduleReview(card: ReviewCard, quality: Int): ReviewCard {
        return if (isOnline()) {
            api.scheduleReview(card, quality)
        } else {
            freeEngine.scheduleReview(card, quality)
        }
    }

    /**
     * Offline scoring uses the local PronunciationScorer through freeEngine.
     */
    override suspend fun scorePronunciation(recognized: String, expected: String): PronunciationScore {
        return if (isOnline()) {
            api.scorePronunciation(recognized, expected)
        } else {
            freeEngine.scorePronunciation(recognized, expected)
        }
    }

    /**
     * Offline, this yields "lesson_" followed by the current difficulty level.
     */
    override suspend fun suggestNextLesson(profile: UserLearningProfile): String {
        return if (isOnline()) {
            api.suggestNextLesson(profile)
        } else {
            freeEngine.suggestNextLesson(profile)
        }
    }
}
