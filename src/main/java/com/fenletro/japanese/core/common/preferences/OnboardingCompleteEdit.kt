/*
 * Builds a DataStore edit block that, when run, writes whether onboarding is marked complete.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun onboardingCompleteEdit(complete: Boolean): suspend (MutablePreferences) -> Unit = {
        it[AppPreferences.KEY_ONBOARDING_COMPLETE] = complete
    }
