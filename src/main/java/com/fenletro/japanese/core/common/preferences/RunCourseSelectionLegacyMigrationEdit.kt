/*
 * One-time edit that marks course selection complete when onboarding is done and a non-blank track
 * is stored, then flags itself as migrated.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class RunCourseSelectionLegacyMigrationEdit : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (prefs[AppPreferences.KEY_COURSE_GATE_LEGACY_MIGRATED] == true) return
        val done = prefs[AppPreferences.KEY_ONBOARDING_COMPLETE] ?: false
        val trackRaw = prefs[AppPreferences.KEY_LEARNING_PATH_TRACK]?.trim().orEmpty()
        // An absent or whitespace-only track still sets the migrated flag, so later runs return
        // early at the first check.
        if (done && trackRaw.isNotEmpty()) {
            prefs[AppPreferences.KEY_COURSE_SELECTION_COMPLETE] = true
        }
        prefs[AppPreferences.KEY_COURSE_GATE_LEGACY_MIGRATED] = true
    }
}
