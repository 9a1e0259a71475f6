/*
 * Tracks the visible onboarding step as a StateFlow clamped to 0 through 2, and saves the daily
 * goal and the onboarding-complete flag to AppPreferences in viewModelScope coroutines.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val appPreferences: AppPreferences
) : ViewModel() {

    private val _currentStep = MutableStateFlow(0)
    val currentStep: StateFlow<Int> = _currentStep

    fun nextStep() {
        if (_currentStep.value < 2) _currentStep.value++
    }

    fun previousStep() {
        if (_currentStep.value > 0) _currentStep.value--
    }

    fun completeOnboarding(onComplete: () -> Unit) {
        viewModelScope.launch {
            appPreferences.setOnboardingComplete(true)
            // Runs only after setOnboardingComplete returns, so the caller moves on once the flag
            // is written; clearing the ViewModel cancels the coroutine and can skip onComplete.
            onComplete()
        }
    }

    fun setDailyGoal(minutes: Int) {
        viewModelScope.launch {
            appPreferences.setDailyGoalMinutes(minutes)
        }
    }
}
