/*
 * Parses the comma-separated track ids stored in each snapshot into a cleaned list and emits it
 * downstream, falling back to the legacy onboarding topic when nothing usable is stored.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SelectedTrackIdsMapCollector(
    private val collector: FlowCollector<List<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A blank value uses the legacy topic; a non-blank value whose ids are all unknown emits
        // an empty list.
        val raw = value[AppPreferences.KEY_SELECTED_TRACK_IDS]?.trim().orEmpty()
        // As an example, if basic is a known id and zzz is not, a stored " Basic,basic ,zzz"
        // yields [basic].
        val list =
            if (raw.isNotEmpty()) {
                // Ids are trimmed and lowercased before the allowlist check; duplicates collapse,
                // keeping first-seen order.
                raw.split(",")
                    .map { trackId -> trackId.trim().lowercase() }
                    .filter { it in AppPreferences.KNOWN_TRACK_IDS }
                    .distinct()
            } else {
                // Fall back to the single topic chosen during the older onboarding flow.
                val legacy =
                    (value[AppPreferences.KEY_USER_LEARNING_TOPIC] ?: "curious").let { stored ->
                        if (stored in AppPreferences.LEARNING_TOPICS) stored else "curious"
                    }
                // A missing or unlisted legacy topic is first replaced by "curious", so this
                // branch always emits exactly one element.
                listOf(AppPreferences.legacyOnboardingTopicToTrackId(legacy))
            }
        collector.emit(list)
    }
}
