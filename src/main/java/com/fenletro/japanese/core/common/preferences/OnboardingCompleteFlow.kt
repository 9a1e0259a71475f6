/*
 * Maps each emitted Preferences snapshot to the onboarding-complete flag, giving false while the
 * key is still unset.
 */
package com.fenletro.japanese.core.common.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun onboardingCompleteFlow(source: Flow<Preferences>): Flow<Boolean> =
        source.map { it[AppPreferences.KEY_ONBOARDING_COMPLETE] ?: false }
