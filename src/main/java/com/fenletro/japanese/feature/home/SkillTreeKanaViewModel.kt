/*
 * Builds the kana skill tree screen state by combining bundled alphabet characters, the stored
 * review cards and the chosen script into one StateFlow. Characters load once at creation, while
 * card changes and script switches re-emit the state.
 */
package com.fenletro.japanese.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel class SkillTreeKanaViewModel @Inject constructor(private val reviewCardDao: ReviewCardDao, private val migratedBundles: MigratedBundlesRepository) : ViewModel() {
    private val script = MutableStateFlow(KanaPathScript.HIRAGANA)
    /**
     * Starts empty, so the state's last argument stays false until the load in init completes.
     */
    private val chars = MutableStateFlow<List<AlphabetPathChar>>(emptyList())
    /**
     * Runs in viewModelScope, so the load is cancelled if the ViewModel is cleared first.
     */
    init { viewModelScope.launch { chars.value = migratedBundles.alphabetPathChars() } }
    // Learned word ids are those of cards reviewed at least once.
    val uiState: StateFlow<SkillTreeKanaUiState> = combine(chars, reviewCardDao.observeAllCards(), script) { c, cards, s ->
        SkillTreeKanaUiState(c, cards.filter { it.repetitions > 0 }.map { it.wordId }.toSet(), s, c.isNotEmpty())
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SkillTreeKanaUiState())
    /**
     * Setting the current script again emits nothing, since MutableStateFlow skips equal values.
     */
    fun setScript(s: KanaPathScript) { script.value = s }
}
