/*
 * Assembles the profile screen's state from local storage and a premium service. On creation it
 * makes sure a learning-profile row exists. It then runs three collectors in parallel for
 * achievements, spaced-repetition stats, and profile figures with the streak and XP preferences.
 * Each collector copies only its own fields into one shared state flow. Requesting a learning plan
 * fetches one from the premium service, stores it through the profile DAO and publishes it, with a
 * loading flag raised around the call.
 */
package com.fenletro.japanese.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.fenletro.japanese.core.common.personalization.PremiumApiService
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.database.dao.AchievementDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.sm2.SRSStats
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtLeast

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val achievementDao: AchievementDao,
    private val profileDao: UserLearningProfileDao,
    private val reviewCardDao: ReviewCardDao,
    private val appPreferences: AppPreferences,
    private val premiumApi: PremiumApiService
) : ViewModel() {

    /**
     * Single mutable state owned by this view model; every collector and the plan request write
     * into it, and the UI reads the read-only view below.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        // The profile check suspends to completion before any child collector starts, so the
        // profile observer begins only after a missing row has been inserted.
        viewModelScope.launch {
            ensureProfileExists()
            launch {
                // Each emission replaces only the achievements field, leaving the fields set by
                // the other collectors as they are.
                achievementDao.getAll().collectLatest { achievements ->
                    _uiState.value = _uiState.value.copy(achievements = achievements)
                }
            }
            launch {
                // Recomputes SRS stats whenever the card list or either review-streak preference
                // changes; cards are mapped to domain models before the stats are built.
                combine(
                    reviewCardDao.observeAllCards(),
                    appPreferences.srsReviewStreak,
                    appPreferences.srsReviewLongestStreak
                ) { cards, current, longest ->
                    SRSStats.fromCards(
                        cards = cards.map { it.toDomain() },
                        currentStreak = current,
                        longestStreak = longest
                    )
                }.collectLatest { stats ->
                    _uiState.value = _uiState.value.copy(srsStats = stats)
                }
            }
            launch {
                combine(
                    profileDao.observe(),
                    appPreferences.streakDays,
                    appPreferences.totalXp
                ) { profile, streakDays, totalXp ->
                    val domain = profile?.toDomain() ?: UserLearningProfile()
                    // One level per 500 XP, starting at level 1
                    val level = (totalXp / 500) + 1
                    // Returns an update of the profile fields only, applied to the state current at
                    // collection, so achievements and srsStats set by the other collectors carry
                    // over; levels rise every 500 XP, e.g. 1250 XP gives 1250 / 500 + 1 = 3.
                    { s: ProfileUiState -> s.copy(
                        lessonsCompleted = domain.totalLessonsCompleted,
                        wordsLearned = domain.totalWordsReviewed,
                        averageSpeakingScore = when {
                            // Uses the speaking average when it is positive, otherwise overall
                            // accuracy if any answer was counted; e.g. a zero speaking score with
                            // 8 correct and 2 mistakes takes overallAccuracy, and with no answers
                            // at all the score is 0.
                            domain.speakingAverageScore > 0 -> domain.speakingAverageScore
                            domain.totalCorrect + domain.totalMistakes > 0 -> domain.overallAccuracy
                            else -> 0
                        },
                        streak = streakDays.coerceAtLeast(0),
                        level = level.coerceAtLeast(1),
                        xp = totalXp,
                        weakAreas = domain.weakCategories,
                        learningPlan = domain.aiGeneratedLearningPlan
                    ) }
                }.collectLatest { apply ->
                    _uiState.update(apply)
                }
            }
        }
    }

    fun requestLearningPlan() {
        viewModelScope.launch {
            // The flag is raised before the request so the screen can show progress while the call
            // runs.
            _uiState.value = _uiState.value.copy(isLoadingPlan = true)
            // A failed request ends the loading state instead of spinning for good.
            runCatching { loadLearningPlan() }.onFailure { _uiState.update { it.copy(isLoadingPlan = false) } }
        }
    }

    /**
     * Falls back to a default profile when no row is stored, saves the generated plan through the
     * DAO, then publishes it and clears the loading flag in one copy.
     */
    private suspend fun loadLearningPlan() {
        val entity = profileDao.get()
        val profile = entity?.toDomain() ?: UserLearningProfile()
        val plan = premiumApi.generateLearningPlan(profile)
        profileDao.updateAiLearningPlan(plan)
        _uiState.value = _uiState.value.copy(
            learningPlan = plan,
            isLoadingPlan = false
        )
    }

    private suspend fun ensureProfileExists() {
        // Inserts a default entity only when none is stored, so an existing profile is never
        // overwritten.
        if (profileDao.get() == null) {
            profileDao.upsert(
                UserLearningProfileEntity()
            )
        }
    }
}
