/*
 * Hilt view model whose suspending call records in AppPreferences that the onboarding intro was
 * shown, so callers run it from a coroutine.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.lifecycle.ViewModel
import com.fenletro.japanese.core.common.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IntroSlidesViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
) : ViewModel() {

    suspend fun markIntroFinished() {
        appPreferences.setOnboardingIntroShown(true)
    }
}
