/*
 * Runs one lesson. At construction it loads a step list for the lessonId argument, trims it for
 * the chosen course mode, and keeps the display settings and track policy in uiState in step with
 * preferences. The screen then drives it through nextStep, quiz select and confirm, skill reveals,
 * flashcard ratings and speaking or writing results. Each of these copies uiState, and some also
 * launch coroutines that write profile, review card, quest or achievement data. The mistakes
 * counter, raised only through recordMistake, is what finishLesson turns into accuracy and stars
 * once nextStep passes the last step. finishLesson then persists mastery, XP, quests and review
 * cards for every word shown.
 */
package com.fenletro.japanese.feature.learn

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.achievements.AchievementEvent
import com.fenletro.japanese.core.common.personalization.PersonalizationEngine
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.database.LessonCatalog
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.LessonDao
import com.fenletro.japanese.core.database.dao.LessonMasteryDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.database.dao.WordDao
import com.fenletro.japanese.core.database.entity.LessonMasteryEntity
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.database.entity.WordEntity
import com.fenletro.japanese.core.database.entity.toEntity
import com.fenletro.japanese.core.domain.course.CourseMode
import com.fenletro.japanese.core.domain.course.CoursePolicies
import com.fenletro.japanese.core.domain.course.CoursePolicy
import com.fenletro.japanese.core.domain.model.FlashcardGrade
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.ReviewCard
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import com.fenletro.japanese.core.domain.model.Word
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LessonViewModel @Inject constructor(
    private val achievementEngine: AchievementEngine,
    private val personalization: PersonalizationEngine,
    private val wordDao: WordDao,
    private val reviewCardDao: ReviewCardDao,
    private val profileDao: UserLearningProfileDao,
    private val lessonDao: LessonDao,
    private val masteryDao: LessonMasteryDao,
    private val dailyQuestDao: DailyQuestDao,
    private val appPreferences: AppPreferences,
    private val tutorMemory: TutorMemoryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read from the navigation argument "lessonId", falling back to "b1" when it is absent. The
     * same id picks the catalog steps and keys the mastery row and the completion mark.
     */
    private val lessonId: String = savedStateHandle["lessonId"] ?: "b1"
    private val _uiState = MutableStateFlow(LessonUiState())
    val uiState: StateFlow<LessonUiState> = _uiState.asStateFlow()
    /**
     * Exposed as-is from preferences so the screen can pass the flag to consumeHint.
     */
    val isPremium = appPreferences.isPremium

    /** Today's tutor memory for the AI hint, and spending one hint (free users stop at the daily limit). */
    suspend fun hintMemory() = tutorMemory.run { resetDailyHintsIfNeeded(); getMemory() }
    suspend fun consumeHint(isPremium: Boolean) = tutorMemory.consumeHint(isPremium)

    init {
        // The typed combine overloads stop at five flows, so the eight settings are split into two
        // inner combines that return lists, and the casts below restore the types. The indices
        // depend on the order of the lambda parameters: reordering either list maps values to the
        // wrong fields or throws ClassCastException. audioSlow is true only when the stored speed
        // is exactly "slow".
        combine(
            combine(
                appPreferences.lessonShowRomaji,
                appPreferences.lessonShowFurigana,
                appPreferences.lessonShowTranslation,
                appPreferences.lessonFontSize,
                appPreferences.lessonAudioSpeed
            ) { romaji, furigana, translation, fontSize, audioSpeed ->
                listOf(romaji, furigana, translation, fontSize, audioSpeed)
            },
            combine(
                appPreferences.lessonSoundEffects,
                appPreferences.lessonVoiceReactions,
                appPreferences.lessonAnimations
            ) { sound, voice, animations ->
                listOf<Any>(sound, voice, animations)
            }
        ) { drawerFlags, fxFlags ->
            LessonDisplaySettings(
                showRomaji = drawerFlags[0] as Boolean,
                showFurigana = drawerFlags[1] as Boolean,
                showTranslation = drawerFlags[2] as Boolean,
                fontSizeKey = drawerFlags[3] as String,
                audioSlow = drawerFlags[4] as String == "slow",
                soundEffectsEnabled = fxFlags[0] as Boolean,
                voiceReactionsEnabled = fxFlags[1] as Boolean,
                lessonAnimationsEnabled = fxFlags[2] as Boolean
            )
        }.onEach { settings -> _uiState.update { it.copy(displaySettings = settings) } }
            .launchIn(viewModelScope)

        // Applies later track changes to the policy and track id only; the step list loaded in the
        // coroutine below is not reshaped again. distinctUntilChanged skips repeated emissions of
        // the same key.
        appPreferences.learningPathTrackKey
            .distinctUntilChanged()
            .onEach { key ->
                val pol = CoursePolicies.policyFor(key)
                _uiState.update { it.copy(primaryTrackIdForUi = pol.funTrackId, coursePolicy = pol) }
            }
            .launchIn(viewModelScope)

        // ensureProfileExists runs first so the profile read below normally finds a row. A default
        // UserLearningProfile still covers a null result.
        viewModelScope.launch {
            ensureProfileExists()
            val profile = profileDao.get()?.toDomain() ?: UserLearningProfile()
            val difficulty = personalization.adjustDifficulty(profile)
            val weakAreas = personalization.getWeakAreas(profile)
            // If reading the track flow throws or completes without a value, the key falls back to
            // "basic:beginner", the same policy as the initial state.
            val trackKey = runCatching { appPreferences.learningPathTrackKey.firstOrNull() }.getOrNull()
                ?: "basic:beginner"
            val policy = CoursePolicies.policyFor(trackKey)
            // Practice ids and "lesson_speak" build steps from wordDao.getWords("ja", 10). An
            // unrecognised "lesson_practice_" id falls back to catalog lesson "b1", and every
            // other id goes straight to the catalog.
            val baseSteps = when {
                lessonId.startsWith("lesson_practice_") || lessonId == "lesson_speak" -> {
                    val words = wordDao.getWords("ja", 10).map { it.toDomain() }
                    when (lessonId) {
                        "lesson_practice_listening" -> LessonStepBuilder.buildListeningOnlyLesson(words)
                        "lesson_practice_vocab" -> LessonStepBuilder.buildForPolicy(words, policy)
                        "lesson_speak" -> words.map { LessonStep.SpeakingStep(it) }
                        "lesson_practice_kanji" -> words.map { LessonStep.WritingStep(it.target, it.romanized) }
                        else -> LessonCatalog.stepsFor("b1")
                    }
                }
                else -> LessonCatalog.stepsFor(lessonId)
            }
            // Reshaping applies to practice lessons as well as catalog lessons, so a writing-only
            // kanji practice keeps its steps only because an all-filtered list falls back to the
            // original.
            val steps = reshapeForPolicy(baseSteps, policy)
            // Steps, isLoading=false and the policy are set in one update, so the screen never
            // sees loading finished with the previous empty list.
            _uiState.update {
                it.copy(
                    steps = steps,
                    isLoading = false,
                    difficultyLevel = difficulty,
                    weakAreas = weakAreas,
                    primaryTrackIdForUi = policy.funTrackId,
                    coursePolicy = policy
                )
            }
        }
    }

    /**
     * STRUCTURED keeps every step. PHRASEBOOK and IMMERSIVE drop writing, kanji-building, particle
     * and conjugation steps, and EXAM drops speaking, writing and intro steps. If filtering leaves
     * nothing, the original list is returned: in EXAM mode [IntroStep, SpeakingStep] filters to
     * empty, so both steps stay.
     */
    private fun reshapeForPolicy(steps: List<LessonStep>, policy: CoursePolicy): List<LessonStep> =
        when {
            steps.isEmpty() -> steps
            policy.mode == CourseMode.STRUCTURED -> steps
            policy.mode == CourseMode.PHRASEBOOK -> {
                val filtered = steps.filter { step ->
                    step !is LessonStep.WritingStep &&
                        step !is LessonStep.BuildKanjiStep &&
                        step !is LessonStep.ParticleQuizStep &&
                        step !is LessonStep.ConjugationDrillStep
                }
                filtered.ifEmpty { steps }
            }
            policy.mode == CourseMode.IMMERSIVE -> {
                val filtered = steps.filter { step ->
                    step !is LessonStep.WritingStep &&
                        step !is LessonStep.BuildKanjiStep &&
                        step !is LessonStep.ParticleQuizStep &&
                        step !is LessonStep.ConjugationDrillStep
                }
                filtered.ifEmpty { steps }
            }
            policy.mode == CourseMode.EXAM -> {
                val filtered = steps.filter { step ->
                    step !is LessonStep.SpeakingStep &&
                        step !is LessonStep.WritingStep &&
                        step !is LessonStep.IntroStep
                }
                filtered.ifEmpty { steps }
            }
            else -> steps
        }

    /** [speakingScore] is the speaking score, added to `speakingScores` when not null. */
    fun nextStep(speakingScore: Int? = null) {
        // Every value below comes from this one snapshot, including the XP and scores passed to
        // finishLesson.
        val state = _uiState.value
        val scores = if (speakingScore != null) {
            state.speakingScores + speakingScore
        } else {
            state.speakingScores
        }
        // With an empty list or an index outside it, nothing is recorded and the lesson does not
        // advance.
        val completedStep = state.steps.getOrNull(state.currentIndex) ?: return
        // Achievement and profile writes run in the background, while the index and XP update
        // below happens at once.
        viewModelScope.launch {
            when (completedStep) {
                is LessonStep.SpeakingStep -> achievementEngine.evaluate(AchievementEvent.SpeakingUsed)
                is LessonStep.WritingStep -> achievementEngine.evaluate(AchievementEvent.WritingUsed)
                else -> Unit
            }
            val quiz = state.lastAnswerCorrect
            // A null result counts as correct too, so steps that are never graded as quizzes add
            // to the profile's correct total. For example, totalCorrect 9 and totalWordsReviewed
            // 11 give (10 × 100) / 12 ≈ 83.3.
            if (quiz == null || quiz) {
                // The running accuracy counts this answer as one more correct, reviewed word.
                val profile = profileDao.get()?.toDomain() ?: return@launch
                profileDao.recordCorrect((profile.totalCorrect + 1) * 100f / (profile.totalWordsReviewed + 1))
            }
        }
        // The step's XP is added whether or not the answer was right. For example, xpEarned 20
        // plus a QuizStep gives 28.
        val baseXp = xpFor(completedStep)
        val xp = state.xpEarned + baseXp
        // With 5 steps and index 3, the lesson advances to index 4 and clears the answer feedback
        // and the pause flag. At index 4, 5 < 5 fails and finishLesson gets the XP including this
        // last step.
        if (state.currentIndex + 1 < state.steps.size) {
            _uiState.update {
                it.copy(
                    currentIndex = state.currentIndex + 1,
                    xpEarned = xp,
                    speakingScores = scores,
                    lastAnswerCorrect = null,
                    lastAnswerIndex = -1,
                    isAnswered = false,
                    lessonPaused = false
                )
            }
        } else {
            finishLesson(scores, xp)
        }
    }

    /**
     * Only records the choice. It also clears any earlier grading, so picking again after a
     * confirm resets isAnswered to false.
     */
    fun selectQuizOption(selectedIndex: Int) {
        _uiState.update {
            it.copy(
                lastAnswerCorrect = null,
                lastAnswerIndex = selectedIndex,
                isAnswered = false
            )
        }
    }

    /**
     * Grades only QuizStep and TranslationStep. Other step types, or no selection, leave the state
     * untouched.
     */
    fun confirmQuizAnswer() {
        val state = _uiState.value
        val step = state.steps.getOrNull(state.currentIndex) ?: return
        val selected = state.lastAnswerIndex
        if (selected < 0) return
        val correct = when (step) {
            is LessonStep.QuizStep -> selected == step.correctIndex
            is LessonStep.TranslationStep -> selected == step.correctIndex
            else -> return
        }
        // No word id is passed, so only the lesson's mistake counter changes, not any review card
        // or profile.
        if (!correct) recordMistake()
        _uiState.update {
            it.copy(
                lastAnswerCorrect = correct,
                isAnswered = true
            )
        }
    }

    /**
     * A one-tap answer is the same as a select followed by a confirm.
     */
    fun submitQuizAnswer(selectedIndex: Int) {
        selectQuizOption(selectedIndex)
        confirmQuizAnswer()
    }

    /** Records a wrong / right answer for the skill bars (listening, reading, writing). */
    fun onLessonSkillReveal(
        bucket: LessonSkillBucket,
        correct: Boolean,
        trackedWordId: String?
    ) {
        // A wrong answer with a word id is appended to missedWordIds (repeats stay as separate
        // entries) and also updates that word's review card and the profile accuracy through
        // recordMistake.
        val wordIdForReview = trackedWordId
        if (!correct) {
            if (wordIdForReview != null) {
                _uiState.update { it.copy(missedWordIds = it.missedWordIds + wordIdForReview) }
                recordMistake(wordId = wordIdForReview)
            } else {
                recordMistake()
            }
        }
        // Each reveal adds 1 to its bucket's total and 1 or 0 to its correct count.
        val c = if (correct) 1 else 0
        _uiState.update { s ->
            when (bucket) {
                LessonSkillBucket.LISTEN -> s.copy(
                    listeningTotal = s.listeningTotal + 1,
                    listeningCorrect = s.listeningCorrect + c
                )
                LessonSkillBucket.READ -> s.copy(
                    readingTotal = s.readingTotal + 1,
                    readingCorrect = s.readingCorrect + c
                )
                LessonSkillBucket.WRITE -> s.copy(
                    writingTotal = s.writingTotal + 1,
                    writingCorrect = s.writingCorrect + c
                )
                // Fill-in-the-blank answers have no bucket of their own and are tallied as
                // reading.
                LessonSkillBucket.FILL -> s.copy(
                    readingTotal = s.readingTotal + 1,
                    readingCorrect = s.readingCorrect + c
                )
            }
        }
    }

    /**
     * Writing results carry no word id, so a failure raises only the lesson mistake count.
     */
    fun onWritingStepFinished(success: Boolean) {
        onLessonSkillReveal(LessonSkillBucket.WRITE, success, null)
    }

    fun setLessonPaused(paused: Boolean) {
        // nextStep clears this flag when it advances, so a pause never carries into the next step.
        _uiState.update { it.copy(lessonPaused = paused) }
    }

    enum class LessonSkillBucket { LISTEN, READ, FILL, WRITE }

    /**
     * Acts only when a FlashcardStep is on screen. AGAIN, HARD and EASY map to qualities 1, 2 and
     * 5 for scheduleReview, and only AGAIN counts as a lesson mistake.
     */
    fun rateFlashcard(grade: FlashcardGrade) {
        val state = _uiState.value
        val step = state.steps.getOrNull(state.currentIndex) as? LessonStep.FlashcardStep ?: return
        val wordId = step.word.id
        val quality = when (grade) {
            FlashcardGrade.AGAIN -> 1
            FlashcardGrade.HARD -> 2
            FlashcardGrade.EASY -> 5
        }
        if (grade == FlashcardGrade.AGAIN) recordMistake()
        viewModelScope.launch {
            val existing = reviewCardDao.getCardByWordId(wordId)
            // A word without a card is scheduled from a fresh card due now, with ease 2.5 and no
            // mistakes.
            val current = existing?.toDomain() ?: ReviewCard(
                wordId = wordId,
                due = System.currentTimeMillis(),
                repetitions = 1,
                easeFactor = 2.5f,
                mistakeCount = 0,
                lastMistakeType = null,
                difficultyBucket = 1
            )
            val next = personalization.scheduleReview(current, quality)
            // Qualities below 3 (AGAIN or HARD) raise the stored mistake count and set the type to
            // "vocab"; EASY keeps both as they were. For example, HARD on a card with 2 mistakes
            // stores 3.
            val mistakes = if (quality < 3) (existing?.mistakeCount ?: 0) + 1 else existing?.mistakeCount ?: 0
            reviewCardDao.updateCard(
                next.toEntity(
                    mistakeCount = mistakes,
                    lastMistakeType = if (quality < 3) "vocab" else existing?.lastMistakeType
                )
            )
        }
    }

    /**
     * Only writes preferences; uiState picks up the new values through the combine collector in
     * init. Audio speed is stored as "slow" or "normal", matching the check on the read side.
     */
    fun updateLessonDisplay(settings: LessonDisplaySettings) {
        viewModelScope.launch {
            appPreferences.setLessonShowRomaji(settings.showRomaji)
            appPreferences.setLessonShowFurigana(settings.showFurigana)
            appPreferences.setLessonShowTranslation(settings.showTranslation)
            appPreferences.setLessonFontSize(settings.fontSizeKey)
            appPreferences.setLessonAudioSpeed(if (settings.audioSlow) "slow" else "normal")
            appPreferences.setLessonSoundEffects(settings.soundEffectsEnabled)
            appPreferences.setLessonVoiceReactions(settings.voiceReactionsEnabled)
            appPreferences.setLessonAnimations(settings.lessonAnimationsEnabled)
        }
    }

    /**
     * The lesson counter always rises. With a word id, the word's review card mistake count and
     * the profile accuracy are also updated, treating this as one more reviewed word with no extra
     * correct one: totalCorrect 9 and 11 reviewed give 9 × 100 / 12 = 75.
     */
    fun recordMistake(wordId: String? = null, mistakeType: String = "vocab") {
        _uiState.update { it.copy(mistakes = it.mistakes + 1) }
        if (wordId != null) {
            viewModelScope.launch {
                reviewCardDao.incrementMistakeCount(wordId, mistakeType)
                val profile = profileDao.get()?.toDomain() ?: return@launch
                val totalReviewed = profile.totalWordsReviewed + 1
                val accuracy = (profile.totalCorrect * 100f) / totalReviewed
                profileDao.recordMistake(accuracy)
            }
        }
    }

    private fun finishLesson(finalScores: List<Int>, finalXp: Int) {
        val state = _uiState.value
        // Coercing to at least 1 avoids dividing by zero on an empty lesson. The mistakes count
        // can exceed the step count, since one step can record several mistakes, so correct is
        // clamped at 0 below.
        val total = state.steps.size.coerceAtLeast(1)
        val correct = total - state.mistakes
        val accuracy = correct.coerceAtLeast(0).toFloat() / total * 100f
        // For example, 10 steps with 2 mistakes give 80%, which is 2 stars, and 0 mistakes give
        // 100%, which is 3 stars. Any lower accuracy, even 0%, still gives 1 star.
        val stars = when {
            accuracy >= 100f -> 3
            accuracy >= 80f -> 2
            else -> 1
        }
        // Only a 3-star run earns the 50 XP bonus. That total is what is shown, stored, added to
        // preferences and counted toward the XP quest.
        val stepsWithPerfectBonus = finalXp + (if (stars == 3) 50 else 0)
        _uiState.update {
            it.copy(
                xpEarned = stepsWithPerfectBonus,
                speakingScores = finalScores,
                isFinished = true,
                accuracy = accuracy,
                stars = stars
            )
        }
        viewModelScope.launch {
            // state was captured before the update above, so its mistakes value is the final count
            // for this lesson.
            // An earlier best (stars, accuracy, highest score) is kept when this run scores lower.
            val best = masteryDao.getById(lessonId)
            // Stars, accuracy and highest score keep the better of this run and the stored row.
            // The mistakes value and the XP in the fifth position are this run's and replace the
            // earlier ones.
            masteryDao.upsert(LessonMasteryEntity(lessonId, maxOf(stars, best?.stars ?: 0), state.mistakes, maxOf(accuracy, best?.accuracyPercentage ?: 0f), stepsWithPerfectBonus, maxOf(stepsWithPerfectBonus, best?.highestScore ?: 0)))
            // The result of addXp is the running total passed to the XP achievement check.
            val totalXp = appPreferences.addXp(stepsWithPerfectBonus)
            achievementEngine.evaluate(AchievementEvent.XpGained(totalXp))
            achievementEngine.evaluate(AchievementEvent.LessonCompleted(isPerfect = state.mistakes == 0))
            // Reads the current streak once from its flow.
            achievementEngine.evaluate(AchievementEvent.StreakUpdated(appPreferences.streakDays.first()))
            profileDao.incrementLessons()
            lessonDao.markCompleted(lessonId)
            // Quest ids embed today's date, so progress goes to today's quests. The XP quest
            // advances by the amount earned, the lesson quest by the default step.
            dailyQuestDao.advance("q_lesson_${LocalDate.now()}")
            dailyQuestDao.advance("q_xp_${LocalDate.now()}", stepsWithPerfectBonus)
            seedReviewCardsForLessonWords(state.steps)
        }
    }

    /**
     * Both inserts ignore conflicts, so existing words and cards keep their data and scheduling.
     * Only new words get a card that is due now with interval 0.
     */
    private suspend fun seedReviewCardsForLessonWords(steps: List<LessonStep>) {
        val now = System.currentTimeMillis()
        val words = wordsFromSteps(steps).distinctBy { it.id }
        // Review, My Dictionary and the quizzes read the words table; a stored word keeps its row.
        wordDao.insertWordsIgnoreConflict(words.map { WordEntity(it.id, it.languageCode, it.target, it.romanized, it.translation, it.audioUrl) })
        words.forEach { word ->
            reviewCardDao.insertCardIgnore(
                ReviewCardEntity(
                    wordId = word.id,
                    due = now,
                    interval = 0,
                    repetitions = 1,
                    easeFactor = 2.5f
                )
            )
        }
    }

    /**
     * Distractor options are collected too, so every word shown in the lesson gets a review card.
     * distinctBy above gives each word one insert even when it appears in several steps.
     */
    private fun wordsFromSteps(steps: List<LessonStep>): List<Word> =
        buildList {
            // Step types not listed here, such as quiz, translation, writing, matching, grammar
            // and kanji steps, contribute no words.
            steps.forEach { step ->
                when (step) {
                    is LessonStep.VocabStep -> add(step.word)
                    is LessonStep.SpeakingStep -> add(step.word)
                    is LessonStep.ListeningStep -> {
                        add(step.word)
                        addAll(step.choices)
                    }
                    is LessonStep.FlashcardStep -> add(step.word)
                    is LessonStep.IntroStep -> add(step.word)
                    is LessonStep.ListenChooseStep -> {
                        add(step.target)
                        addAll(step.options)
                    }
                    is LessonStep.ReadChooseStep -> {
                        add(step.correct)
                        addAll(step.options)
                    }
                    is LessonStep.FillBlankStep -> {
                        add(step.answer)
                        addAll(step.options)
                    }
                    else -> Unit
                }
            }
        }

    /** Adds [extra] bonus XP; when the lesson is finished, also updates the XP shown. */
    fun grantRewardedBonusXp(extra: Int = 25) {
        // Stored XP, the XP quest and achievements are updated whether or not the lesson is
        // finished. The on-screen XP changes only after finishing, using a snapshot read after
        // addXp resumes.
        viewModelScope.launch {
            val total = appPreferences.addXp(extra)
            dailyQuestDao.advance("q_xp_${LocalDate.now()}", extra)
            achievementEngine.evaluate(AchievementEvent.XpGained(total))
            val state = _uiState.value
            if (state.isFinished) {
                _uiState.update { it.copy(xpEarned = state.xpEarned + extra) }
            }
        }
    }

    // Names LearnScreen calls, each joined onto the logic above.
    fun next() = nextStep()

    /**
     * A skip is handled exactly like finishing the step: its XP is added, and with no graded
     * answer the profile records a correct one.
     */
    fun skipStep() = nextStep()

    fun selectAnswer(index: Int) = selectQuizOption(index)

    fun checkAnswer() = confirmQuizAnswer()

    fun updateDisplaySettings(settings: LessonDisplaySettings) = updateLessonDisplay(settings)

    /**
     * The 25 here equals grantRewardedBonusXp's default.
     */
    fun applyLessonRewardedBonus() = grantRewardedBonusXp(25)

    /** A step that grades itself (particle, conjugation, kanji) counts a wrong answer as a mistake. */
    fun recordCorrectAnswer(correct: Boolean) {
        // No word id is passed, so only the lesson mistake counter changes.
        if (!correct) recordMistake()
    }

    /** The skill bucket follows the step on screen: listening, reading or fill-in-the-blank. */
    fun onAnswered(correct: Boolean, wordId: String?) {
        // Anything other than a ReadChooseStep or FillBlankStep on screen, including an empty
        // list, is tallied as listening.
        val bucket = when (_uiState.value.steps.getOrNull(_uiState.value.currentIndex)) {
            is LessonStep.ReadChooseStep -> LessonSkillBucket.READ
            is LessonStep.FillBlankStep -> LessonSkillBucket.FILL
            else -> LessonSkillBucket.LISTEN
        }
        onLessonSkillReveal(bucket, correct, wordId)
    }

    fun onSpeakingResult(correct: Boolean, score: Int) {
        // The mistake is recorded before nextStep so that, on the last step, finishLesson already
        // counts it.
        if (!correct) recordMistake()
        viewModelScope.launch { dailyQuestDao.advance("q_speaking_${LocalDate.now()}") }
        // Passing the score makes nextStep append it to speakingScores before advancing or
        // finishing.
        nextStep(speakingScore = score)
    }

    fun onWritingResult(success: Boolean) {
        // As with speaking, the tally and any mistake come before nextStep so a final step's
        // failure reaches finishLesson. The writing quest advances only on success.
        onWritingStepFinished(success)
        if (success) viewModelScope.launch { dailyQuestDao.advance("q_write_${LocalDate.now()}") }
        nextStep()
    }

    /** Back to the previous step, taking back the XP it gave so doing it again does not count twice. */
    fun goBack() {
        val state = _uiState.value
        // At index 0 there is no previous step and nothing changes.
        val previous = state.steps.getOrNull(state.currentIndex - 1) ?: return
        _uiState.update {
            it.copy(
                currentIndex = state.currentIndex - 1,
                xpEarned = (state.xpEarned - xpFor(previous)).coerceAtLeast(0),
                lastAnswerCorrect = null,
                lastAnswerIndex = -1,
                isAnswered = false
            )
        }
    }

    private suspend fun ensureProfileExists() {
        // Creates a default profile row only when none is stored, so later profile reads and
        // recordCorrect or recordMistake calls have a row to work on.
        if (profileDao.get() == null) profileDao.upsert(UserLearningProfileEntity())
    }
}

/**
 * nextStep adds and goBack subtracts these values, so changing one changes both. The when has no
 * else branch, so every LessonStep subtype needs an entry here for the code to compile.
 */
private fun xpFor(step: LessonStep): Int = when (step) {
    is LessonStep.IntroStep -> 5
    is LessonStep.VocabStep -> 10
    is LessonStep.FlashcardStep -> 5
    is LessonStep.QuizStep -> 8
    is LessonStep.TranslationStep -> 10
    is LessonStep.ListeningStep -> 10
    is LessonStep.WritingStep -> 12
    is LessonStep.SpeakingStep -> 15
    is LessonStep.ReadChooseStep -> 8
    is LessonStep.MatchColumnsStep -> 10
    is LessonStep.FillBlankStep -> 10
    is LessonStep.ListenChooseStep -> 10
    is LessonStep.GrammarExplanationStep -> 5
    is LessonStep.ParticleQuizStep -> 8
    is LessonStep.ConjugationDrillStep -> 10
    is LessonStep.KanjiIntroStep -> 8
    is LessonStep.BuildKanjiStep -> 15
}
