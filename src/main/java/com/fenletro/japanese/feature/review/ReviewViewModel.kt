/*
 * Drives the spaced-repetition review screen. It builds a queue of cards for one of three session
 * modes and turns each card into a flashcard or multiple-choice item. Each rating is passed to the
 * scheduler and the learner profile, and counts and XP are tallied along the way. Every change
 * goes through one StateFlow by copying its current value, while one-off notices go out through a
 * shared flow. A session starts with beginSession, takes one onCardRated per card until
 * sessionComplete is set, and is then closed with finishSession and resetAfterSummary.
 */
package com.fenletro.japanese.feature.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.achievements.AchievementEvent
import com.fenletro.japanese.core.common.personalization.PersonalizationEngine
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.database.dao.WordDao
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.database.entity.toEntity
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.sm2.ReviewQueueBuilder
import com.fenletro.japanese.core.ui.engagement.FunContentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class ReviewViewModel @Inject constructor(
    private val engine: PersonalizationEngine,
    private val reviewDao: ReviewCardDao,
    private val profileDao: UserLearningProfileDao,
    private val wordDao: WordDao,
    private val appPreferences: AppPreferences,
    private val achievementEngine: AchievementEngine,
    private val dailyQuestDao: DailyQuestDao
) : ViewModel() {

    private val _state = MutableStateFlow(ReviewUiState())
    val state: StateFlow<ReviewUiState> = _state
    /**
     * With no replay, messages emitted while nothing collects are dropped; up to four are buffered
     * for a slow collector before emit suspends.
     */
    private val _snackbarMessages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val snackbarMessages: SharedFlow<String> = _snackbarMessages.asSharedFlow()

    init {
        // Only the first selected track is used; an empty list or a blank first id falls back to
        // basic, and repeats of the same list are skipped.
        appPreferences.resolvedSelectedTrackIds
            .distinctUntilChanged()
            .onEach { ids ->
                val id = ids.firstOrNull()?.takeIf { it.isNotBlank() } ?: "basic"
                _state.value = _state.value.copy(primaryTrackIdForUi = id)
            }
            .launchIn(viewModelScope)

        // combine emits nothing until each of the three settings has emitted once, then emits
        // again on any change.
        combine(
            appPreferences.lessonSoundEffects,
            appPreferences.lessonVoiceReactions,
            appPreferences.lessonAnimations
        ) { sfx, voice, anim ->
            Triple(sfx, voice, anim)
        }
            .onEach { (sfx, voice, anim) ->
                _state.value = _state.value.copy(
                    soundEffectsEnabled = sfx,
                    voiceReactionsEnabled = voice,
                    lessonAnimationsEnabled = anim
                )
            }
            .launchIn(viewModelScope)

        // The profile is created first so the weak-area read has a stored row; isLoading clears
        // only after weak areas and counts are both in.
        viewModelScope.launch {
            ensureProfileExists()
            val profile = profileDao.get()?.toDomain() ?: UserLearningProfile()
            val weak = engine.getWeakAreas(profile)
            refreshCountSnapshot()
            _state.value = _state.value.copy(weakAreas = weak, isLoading = false)
        }
    }

    /**
     * Any running session is replaced, and lastScore is reset to null so finishSession can add XP
     * for the new session.
     */
    fun beginSession(mode: ReviewSessionMode) {
        viewModelScope.launch {
            val nowMs = System.currentTimeMillis()
            val entities = when (mode) {
                // Every stored card is included, in random order.
                ReviewSessionMode.FLASHCARD -> reviewDao.getAllCardsOnce().shuffled()

                // Takes one snapshot of at most 20 cards, in whatever easiness order the DAO
                // returns.
                ReviewSessionMode.WEAK -> reviewDao.observeWeakestByEasiness(limit = 20).first()

                ReviewSessionMode.SMART -> {
                    val due = reviewDao.observeDueForSmartReview(nowMs).first().map { it.toDomain() }
                    val newEligible = reviewDao.observeNewEligible(nowMs).first().map { it.toDomain() }
                    // New cards are capped by today's remaining allowance, for example 12 eligible
                    // with 5 slots left passes only 5 to the builder.
                    val allowance = appPreferences.remainingSrsNewSlotsToday()
                    val plan = ReviewQueueBuilder.buildSmartSession(nowMs, due, newEligible.take(allowance))
                    plan.sessionCards.map { it.toEntity() }
                }
            }
            val queue = mapEntitiesToReviewItems(entities)
            // Computed up front so the summary has a value; it is recomputed when the last card is
            // rated.
            val tomorrowCount = countDueTomorrow()
            _state.value = _state.value.copy(
                sessionActive = true,
                sessionComplete = false,
                sessionMode = mode,
                lastScore = null,
                sessionCards = queue,
                sessionIndex = 0,
                summaryTomorrowDue = tomorrowCount
            )
        }
    }

    /**
     * Clears only the session fields; counts, weak areas, lastScore and the lesson settings stay
     * as they are.
     */
    fun exitSession() {
        _state.value = _state.value.copy(
            sessionActive = false,
            sessionComplete = false,
            sessionMode = null,
            sessionCards = emptyList(),
            sessionIndex = 0
        )
    }

    /** Refreshes the counts, then clears the finished session. */
    fun resetAfterSummary() {
        // Counts are refreshed before the session is cleared so the overview shows the numbers
        // after this session.
        viewModelScope.launch {
            refreshCountSnapshot()
            exitSession()
        }
    }

    /**
     * Steps run in order: nemesis notice, card and profile update, quest and streak, then moving
     * to the next card. A null mistakeType is recorded as vocab.
     */
    fun onCardRated(quality: Int, item: ReviewItem, mistakeType: String? = "vocab") {
        viewModelScope.launch {
            val nemesis = appPreferences.updateNemesisAfterReview(item.wordId, quality)
            if (nemesis.showNemesis) {
                FunContentManager.getNemesisMessage(item.japanese, nemesis.consecutiveAgainCount)
                    ?.let { _snackbarMessages.emit(it) }
            }
            rateCardInternal(item.wordId, quality, mistakeType ?: "vocab")
            // LocalDate prints as an ISO date, so each day gets its own quest key.
            dailyQuestDao.advance("q_review_${LocalDate.now()}")
            appPreferences.recordSrsReviewDayForStreak()
            val finished = advanceAfterRating()
            // Summary values are fetched only on the last card; otherwise the earlier values are
            // kept.
            val tomorrowNext = if (finished) countDueTomorrow() else _state.value.summaryTomorrowDue
            val longestStreakSnapshot =
                if (finished) appPreferences.srsReviewLongestStreak.first() else _state.value.srsLongestStreakSnapshot
            // Runs after every rating so the due and new counts drop as cards are rescheduled.
            refreshCountSnapshot()
            _state.value = _state.value.copy(
                sessionActive = !finished,
                sessionComplete = finished,
                summaryTomorrowDue = tomorrowNext,
                srsLongestStreakSnapshot = longestStreakSnapshot
            )
        }
    }

    /**
     * Quality below 3 counts as a miss. If no card exists for the word, it returns before touching
     * the card or the profile.
     */
    private suspend fun rateCardInternal(wordId: String, quality: Int, mistakeType: String) {
        val entity = reviewDao.getCardByWordId(wordId) ?: return
        val wasNew = entity.repetitions == 0
        val card = engine.scheduleReview(entity.toDomain(), quality)
        val updated = entity.mistakeCount + if (quality < 3) 1 else 0
        // A pass keeps the previous mistake type, while a miss records the new one and adds one to
        // the mistake count.
        reviewDao.updateCard(card.toEntity(updated, if (quality >= 3) entity.lastMistakeType else mistakeType))
        // Only a card never repeated before and now passed uses up one of today's new-card slots.
        if (wasNew && quality >= 3) {
            appPreferences.incrementSrsNewIntroducedIfNeeded(true)
        }

        val profile = profileDao.get()?.toDomain() ?: return
        val total = profile.totalWordsReviewed + 1
        // For example, with 9 reviewed, 6 correct and this answer correct, total is 10 and
        // accuracy is 7 × 100 / 10 = 70.
        val accuracy = ((profile.totalCorrect + if (quality >= 3) 1 else 0) * 100f) / total.coerceAtLeast(1)
        if (quality < 3) {
            profileDao.recordMistake(accuracy)
        } else {
            profileDao.recordCorrect(accuracy)
        }
    }

    /**
     * On the last card the index stays put instead of going past the end. With 5 cards, rating
     * index 4 gives next 5, which is at least 5, so it is finished and the index stays 4.
     */
    private fun advanceAfterRating(): Boolean {
        val s = _state.value
        val next = s.sessionIndex + 1
        val finished = next >= s.sessionCards.size
        _state.value = s.copy(sessionIndex = if (finished) s.sessionIndex else next)
        return finished
    }

    private suspend fun mapEntitiesToReviewItems(entities: List<ReviewCardEntity>): List<ReviewItem> {
        // Wrong choices come from the distinct, non-blank translations of up to 120 words.
        val translationPool = wordDao.getWords("ja", 120)
            .map { it.toDomain().translation }
            .filter { it.isNotBlank() }
            .distinct()
        return entities.map { e ->
            val card = e.toDomain()
            val word = wordDao.getWord(card.wordId)?.toDomain()
            // If the word is missing, the card's wordId is shown and the reading and meaning are
            // empty.
            val japanese = word?.target ?: card.wordId
            val romanized = word?.romanized.orEmpty()
            val english = word?.translation.orEmpty()
            // Each card independently has about a 32% chance of becoming a quiz, but only when the
            // pool can supply three wrong answers plus the right one.
            val useQuiz = Random.nextFloat() < 0.32f && translationPool.size >= 4
            if (useQuiz) {
                val wrongs = translationPool.filter { it != english }.shuffled().take(3)
                // The three wrong answers and the right one are shuffled together, and
                // correctIndex records where the right one landed.
                val options = (wrongs + english).shuffled().take(4)
                val idx = options.indexOf(english).coerceAtLeast(0)
                ReviewItem.Quiz(
                    wordId = card.wordId,
                    japanese = japanese,
                    reading = romanized,
                    meaning = english,
                    difficulty = card.difficultyBucket,
                    interval = card.interval,
                    repetitions = card.repetitions,
                    easeFactor = card.easeFactor,
                    choices = options,
                    correctIndex = idx
                )
            } else {
                ReviewItem.Flashcard(
                    wordId = card.wordId,
                    japanese = japanese,
                    reading = romanized,
                    meaning = english,
                    difficulty = card.difficultyBucket,
                    interval = card.interval,
                    repetitions = card.repetitions,
                    easeFactor = card.easeFactor
                )
            }
        }
    }

    /**
     * All five counts use one timestamp, so due and new-eligible are judged at the same moment.
     */
    private suspend fun refreshCountSnapshot() {
        val now = System.currentTimeMillis()
        val s = _state.value
        _state.value = s.copy(
            smartDueCount = reviewDao.countDueSmartReview(now),
            smartNewCount = reviewDao.countNewEligibleDue(now),
            hardEfCount = reviewDao.countHardByEasiness(),
            totalCardCount = reviewDao.countAllCards(),
            learnedCardCount = reviewDao.countLearnedCards()
        )
    }

    /**
     * A default profile is inserted only when none is stored, so existing progress is never
     * overwritten.
     */
    private suspend fun ensureProfileExists() {
        if (profileDao.get() != null) return
        profileDao.upsert(UserLearningProfileEntity.fromDomain(UserLearningProfile()))
    }

    fun finishSession(correct: Int) {
        // A session's XP is added once: lastScore is cleared when a session begins.
        if (_state.value.lastScore != null) return
        _state.value = _state.value.copy(lastScore = correct)
        viewModelScope.launch {
            // Each correct answer is worth 5 XP, for example 8 correct gives 40. It is added to the
            // stored total, and achievements are given the running total.
            achievementEngine.evaluate(AchievementEvent.XpGained(appPreferences.addXp(correct * 5)))
            // The day's XP quest advances by the same amount that was added, for example 40 for 8
            // correct.
            dailyQuestDao.advance("q_xp_${LocalDate.now()}", correct * 5)
        }
    }

    /** Cards due tomorrow (local calendar day). */
    private suspend fun countDueTomorrow(): Int {
        // Uses the device time zone, and bounds come from calendar dates rather than adding 24
        // hours, so a daylight-saving day of 23 or 25 hours still covers exactly tomorrow.
        val zone = ZoneId.systemDefault()
        val startTomorrow = LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()
        val startDayAfter = LocalDate.now(zone).plusDays(2).atStartOfDay(zone).toInstant().toEpochMilli()
        return reviewDao.countDueInRange(startTomorrow, startDayAfter)
    }
}
