/*
 * Exposes the stored word-match best score to the UI as a StateFlow and passes each finished
 * session's score to AppPreferences.updateWordMatchBestIfGreater.
 */
package com.fenletro.japanese.feature.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MiniGamesViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
) : ViewModel() {

    /**
     * Eagerly starts collecting when the ViewModel is created, so the value is ready before any
     * observer; 0 shows until preferences emit.
     */
    val wordMatchBestScore: StateFlow<Int> = appPreferences.wordMatchBestScore.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = 0,
    )

    fun onWordMatchSessionEnd(score: Int) {
        // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            appPreferences.updateWordMatchBestIfGreater(score)
        }
    }
}
