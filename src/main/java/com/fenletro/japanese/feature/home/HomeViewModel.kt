/*
 * Drives the home screen: it seeds missing database rows, records today's visit, and keeps one
 * HomeUiState up to date from preference flows and DAO flows. Track selection, topic changes and
 * lesson or mastery updates each start a new loadTodayPlan. That method picks a hero lesson by
 * sorting each track's incomplete lessons by topic, interleaving the tracks, and filtering by
 * journey level. The planLoads counter lets only the most recently started load write todayPlan.
 * Profile and XP changes are recomputed into journey progress, written back to the profile only
 * when they differ, and level-ups and milestones go out as one-shot events.
 */
package com.fenletro.japanese.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.achievements.AchievementEngine
import com.fenletro.japanese.core.common.achievements.AchievementEvent
import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.database.JapaneseSeedData
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.LessonDao
import com.fenletro.japanese.core.database.dao.LessonMasteryDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.SkillNodeDao
import com.fenletro.japanese.core.database.dao.TutorMemoryDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.database.dao.WordDao
import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.database.entity.ProgressionSeedData
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.domain.model.JourneyLevel
import com.fenletro.japanese.core.domain.model.LessonLevel
import com.fenletro.japanese.core.domain.model.LessonType
import com.fenletro.japanese.core.domain.model.UserProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val skillNodeDao: SkillNodeDao,
    internal val lessonDao: LessonDao,
    private val dailyQuestDao: DailyQuestDao,
    private val profileDao: UserLearningProfileDao,
    private val reviewCardDao: ReviewCardDao,
    private val masteryDao: LessonMasteryDao,
    private val tutorMemoryDao: TutorMemoryDao,
    private val wordDao: WordDao,
    private val appPreferences: AppPreferences,
    private val achievementEngine: AchievementEngine,
    private val migratedBundles: MigratedBundlesRepository,
) : ViewModel() {

    val isPremium = appPreferences.isPremium

    /**
     * Starting values. Only xp is ever replaced, from appPreferences.totalXp, so level, streak and
     * gems stay 2, 3 and 50 for the life of this instance.
     */
    private val _userProgress = MutableStateFlow(
        UserProgress(xp = 120, level = 2, streak = 3, gems = 50)
    )
    val userProgress: StateFlow<UserProgress> = _userProgress

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState

    /**
     * Passed to throttledMilestones as the time of the last milestone shown; 0 means none has been
     * shown by this instance yet.
     */
    private var lastMilestoneShownAtMs: Long = 0L
    /**
     * Holds the lesson collector so observeLessons can cancel the old one before starting another,
     * leaving only one running.
     */
    private var lessonJob: Job? = null
    /**
     * Each loadTodayPlan takes the next number at its start; a load writes todayPlan only if no
     * later load has started since.
     */
    private var planLoads = 0

    /**
     * With replay 0, an event emitted while nothing collects is dropped. tryEmit returns false and
     * discards the event when collectors are slow and the 2 buffer slots are full.
     */
    private val _levelUpEvents = MutableSharedFlow<JourneyLevelUpEvent>(
        replay = 0,
        extraBufferCapacity = 2,
    )
    val levelUpEvents: SharedFlow<JourneyLevelUpEvent> = _levelUpEvents.asSharedFlow()

    /**
     * Same delivery rules as levelUpEvents, with room for 4 buffered milestones.
     */
    private val _milestoneEvents = MutableSharedFlow<JourneyMilestoneEvent>(
        replay = 0,
        extraBufferCapacity = 4,
    )
    val milestoneEvents: SharedFlow<JourneyMilestoneEvent> = _milestoneEvents.asSharedFlow()

    /**
     * ISO local date from the system clock; quest rows are keyed by this string, as in "q_lesson_"
     * plus the date.
     */
    private fun getToday(): String = LocalDate.now().toString()

    init {
        // Mirrors total XP into userProgress and into the progress copy held in uiState.
        appPreferences.totalXp
            .onEach { total ->
                _userProgress.value = _userProgress.value.copy(xp = total)
                _uiState.value = _uiState.value.copy(progress = _userProgress.value)
            }
            .launchIn(viewModelScope)

        // Seeding comes first, so the first plan load finds lessons, quests and a profile row.
        viewModelScope.launch {
            seedIfEmpty()
            // ── Visit metrics for today's streak.
            val today = LocalDate.now().toEpochDay()
            // Passes today's epoch-day number, a count of days, to the preferences that track
            // visits and the streak.
            appPreferences.recordVisitDayAndStreak(today)
            loadTodayPlan()
        }

        // ── Re-load today's plan whenever the user changes their learning topic.
        appPreferences.userLearningTopic
            .onEach {
                // Each trigger starts its own loadTodayPlan. These can overlap; only the latest
                // started one sets todayPlan.
                viewModelScope.launch { loadTodayPlan() }
            }
            .launchIn(viewModelScope)

        // distinctUntilChanged skips re-emissions of an equal track list, so the plan is not
        // reloaded for nothing.
        appPreferences.resolvedSelectedTrackIds
            .distinctUntilChanged()
            .onEach { selectedTrackIds ->
                val activeTrackId = selectedTrackIds.firstOrNull()?.ifBlank { null } ?: "basic"
                // Only the first id counts: ["", "travel"] gives "basic", because the blank first
                // entry becomes null and falls back to "basic".
                _uiState.value = _uiState.value.copy(greetingTrackId = activeTrackId)
                viewModelScope.launch { loadTodayPlan() }
            }
            .launchIn(viewModelScope)

        // Each observer launches its own collector in viewModelScope, and all of them write into
        // the shared _uiState.
        observeProgression()
        observeLessons()
        observeJourneyProgress()
    }

    private fun observeLessons() {
        lessonJob?.cancel()
        lessonJob = appPreferences.resolvedSelectedTrackIds
            .distinctUntilChanged()
            .flatMapLatest { selectedTrackIds ->
                val activeTrackIds = (if (selectedTrackIds.isNotEmpty()) selectedTrackIds else listOf("basic")).distinct()

                // A lesson found in several tracks keeps the copy from the earliest track in the
                // list, and the merged order follows the track order.
                combine(activeTrackIds.map { trackId -> lessonDao.observeLessonsForTrack("ja", trackId) }) { perTrack ->
                    val merged = linkedMapOf<String, LessonEntity>()
                    perTrack.forEach { lessons ->
                        lessons.forEach { lesson -> merged.putIfAbsent(lesson.id, lesson) }
                    }
                    merged.values.toList()
                }
            }
            .combine(masteryDao.observeAll()) { lessons, mastery -> LessonMasteryMerger()(lessons, mastery) }
            .onEach { lessons ->
                _uiState.value = _uiState.value.copy(lessons = lessons)
                // Every change to the lesson list also refreshes the recommendation.
                viewModelScope.launch { loadTodayPlan() }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Builds the hero banner + lesson recommendation.
     */
    internal suspend fun loadTodayPlan() {
        // The number is taken before the first suspending read, so it reflects when this load
        // started, not when it finished.
        val load = ++planLoads
        // A missing profile uses default values here and is not saved by this method.
        val profile = profileDao.get() ?: UserLearningProfileEntity()
        val memory = tutorMemoryDao.get()?.toDomain()
        val dueCount = reviewCardDao.getDueCount()
        // Clamped to 1..5. A stored 7 acts as 5, which gives 30 lesson XP and 100 challenge XP
        // below.
        val difficulty = profile.currentDifficultyLevel.coerceIn(1, 5)

        // ── Read the learning topic and selected tracks
        val topic = appPreferences.userLearningTopic.first()
        // Unlike observeLessons, this list is not made distinct; an empty list becomes ["basic"].
        val selectedTrackIds = appPreferences.resolvedSelectedTrackIds.first()
            .ifEmpty { listOf("basic") }

        // Collect incomplete lessons per selected track, ordered by topic match.
        val incompleteByTrack = selectedTrackIds
            .mapNotNull { trackId ->
                val rows = lessonDao.getIncompleteLessonsForTrack(trackId, "SPEAKING")
                // Tracks with no incomplete non-speaking lessons are left out of the map.
                if (rows.isNotEmpty()) {
                    // Scoring uses the topic derived from the track id, not the user's chosen
                    // learning topic.
                    val prioritizedRows = prioritizeLessonsForTopic(
                        lessons = rows,
                        topic = topicKeyForTrackScoring(trackId),
                    )
                    trackId to prioritizedRows
                } else null
            }
            .toMap()

        // Round-robin merge, so the first candidates come from different tracks, not all from the
        // first one.
        val incompleteLessons = interleaveIncompleteByTracks(
            trackOrder = selectedTrackIds,
            perTrackPrioritized = incompleteByTrack,
        )

        // Pick the first lesson whose type suits the journey level and isn't too far ahead of it.
        val currentJourneyLevel = JourneyLevel.fromNumber(profile.currentJourneyLevel)
        // Filter test: the type must be in this set, and the lesson's mapped level may be at most
        // one above the current level; at level 2, lessons mapped to 3 pass and 4 do not. Type
        // strings that are not valid names count as MIXED.
        val allowedTypes = JourneyRules.recommendedLessonTypes(currentJourneyLevel)
        val curriculumLesson = incompleteLessons
            .firstOrNull { lesson ->
                val type = runCatching { LessonType.valueOf(lesson.type) }.getOrElse { LessonType.MIXED }
                type in allowedTypes && JourneyRules.mappedJourneyLevelForLesson(lesson.toDomain()).number <= currentJourneyLevel.number + 1
            }
        // If no candidate passes, it falls back to the next incomplete non-speaking lesson in any
        // track, and then to any incomplete lesson.
        val nextLesson = curriculumLesson
            ?: lessonDao.getNextIncompleteExcludingType("SPEAKING")
            ?: lessonDao.getNextIncomplete()
        val firstLesson = nextLesson?.toDomain()

        // ── Set hero from DB lesson (or the starter lesson for brand-new users)
        val heroLessonId = firstLesson?.id ?: "b1"
        // With no lesson found, the hero shows the starter lesson id "b1" with this title and a
        // fixed emoji.
        val heroLessonTitle = firstLesson?.title ?: "Hiragana Basics"
        val heroEmoji = firstLesson?.level?.emoji ?: "\uD83C\uDF31"
        val activeTrackId = selectedTrackIds.firstOrNull() ?: "basic"
        val completed = lessonDao.countCompletedForTrack(activeTrackId)
        // The floor of 1 keeps the progress label's total from being 0; a track with no lessons
        // shows 0 of 1.
        val total = lessonDao.countTotalForTrack(activeTrackId).coerceAtLeast(1)
        val heroTrackTitle = TrackTheming.heroLabel(
            trackId = activeTrackId,
            lessonTitle = heroLessonTitle,
        )
        val heroProgressLabel = TrackTheming.progressLabel(
            trackId = activeTrackId,
            completed = completed,
            total = total,
        )

        // Only the "jlpt" topic gets a track label; every other topic gets null.
        val jlptTrackLabel = when (topic) {
            "jlpt" -> "JLPT N5 Track"
            else -> null
        }

        val recommendedFocus = memory?.weakSkills ?: emptyList()

        // ── Dynamic goal based on real progress (not hard-coded) ─────────────
        val lessonsToday = dailyQuestDao.getForDate(getToday()).firstOrNull { it.id == "q_lesson_${getToday()}" }?.currentCount ?: 0
        // Thresholds are on today's lesson quest count: 0, then 1–2 (1 gives "Complete 2 more
        // lessons today"), then 3–9, then 10 and above.
        val dailyGoalMessage = when {
            lessonsToday == 0 -> "Start your first lesson today! \uD83D\uDD25"
            lessonsToday < 3 -> "Complete ${3 - lessonsToday} more lessons today"
            lessonsToday < 10 -> "You're on a roll! Keep going \uD83D\uDE80"
            else -> "Master: $lessonsToday lessons done! \uD83C\uDFC6"
        }
        // Weak skills from tutor memory come first, then the profile's comma list. Blanks, such as
        // those from an empty string or ",,", are removed, duplicates dropped, and at most 3 kept.
        // Memory ["particles"] with "kanji,particles,,verbs" gives particles, kanji, verbs.
        val weakCategories = (recommendedFocus + profile.weakCategoriesRaw.split(","))
            .filter { it.isNotBlank() }
            .distinct()
            .take(3)

        // All digits in the id are joined, so "b1" gives 1 and "b12x3" gives 123. An id with no
        // digits gives null, and a random tip is used.
        val lessonIntId = heroLessonId.filter { it.isDigit() }.toIntOrNull()
        val lessonTip = lessonIntId?.let { migratedBundles.cultureTipForLessonRef(it) }
            ?: migratedBundles.randomCultureTip()

        // A load started later owns todayPlan, so an older one finishing last does not overwrite it.
        if (load != planLoads) return
        // Minutes are fixed at 8; the XP values grow with the clamped difficulty.
        _uiState.value = _uiState.value.copy(
            todayPlan = TodayPlan(
                recommendedLessonId = heroLessonId,
                recommendedLessonTitle = heroLessonTitle,
                recommendedLessonEmoji = heroEmoji,
                recommendedLessonMinutes = 8,
                recommendedLessonXp = 20 + difficulty * 2,
                quickReviewCount = dueCount,
                challengeTitle = dailyGoalMessage,
                challengeXp = 50 + difficulty * 10,
                weakAreas = weakCategories,
                heroHeadline = heroTrackTitle,
                progressLine = heroProgressLabel,
                accentTrackId = activeTrackId,
                recommendedTrackLabel = jlptTrackLabel,
            ),
            bundledCultureTip = lessonTip?.body?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Cuisine, culture and any unknown track map to "curious", which prioritizeLessonsForTopic
     * leaves in database order.
     */
    private fun topicKeyForTrackScoring(trackId: String): String = when (trackId) {
        "basic" -> "jlpt"
        "travel" -> "travel"
        "business" -> "business"
        "anime" -> "anime"
        "cuisine",
        "culture" -> "curious"
        else -> "curious"
    }


    /**
     * Takes index 0 of every non-empty queue in track order, then index 1, and so on. A=[a1,a2,a3]
     * and B=[b1] give a1, b1, a2, a3.
     */
    private fun interleaveIncompleteByTracks(
        trackOrder: List<String>,
        perTrackPrioritized: Map<String, List<LessonEntity>>,
    ): List<LessonEntity> {
        // Tracks missing from the map or with an empty list are skipped.
        val queues = trackOrder
            .mapNotNull { trackId -> perTrackPrioritized[trackId]?.takeIf { it.isNotEmpty() } }
        if (queues.isEmpty()) return emptyList()

        val maxDepth = queues.maxOf { it.size }
        val mixed = mutableListOf<LessonEntity>()
        for (i in 0 until maxDepth) {
            queues.forEach { queue ->
                if (i < queue.size) mixed += queue[i]
            }
        }
        return mixed
    }

    /**
     * For other topics, higher keyword scores come first and ties keep elementOrder order;
     * "curious" returns the input unchanged.
     */
    private fun prioritizeLessonsForTopic(lessons: List<LessonEntity>, topic: String): List<LessonEntity> {
        if (topic == "curious") return lessons

        return lessons.sortedWith(
            compareByDescending<LessonEntity> { lesson -> topicMatchScore(lesson, topic) }
                .thenBy { lesson -> lesson.elementOrder }
        )
    }

    private fun topicMatchScore(lesson: LessonEntity, topic: String): Int {
        // Counts how many keys occur anywhere in the text, ignoring case. A key that appears twice
        // still counts once, and matches are by substring, so "Day" also matches "Today".
        fun hits(text: String, vararg keys: String): Int = keys.count { text.contains(it, ignoreCase = true) }

        // Title and description are joined with a space, so both are searched.
        val haystack = "${lesson.title} ${lesson.description}"
        return when (topic) {
            "travel" -> hits(haystack, "Greeting", "Time", "Store", "Location", "Shopping", "Number", "Day", "Family", "Food Basics")
            "business" -> hits(haystack, "Business", "Keigo", "Formal", "Email", "Giving", "Permission", "Potential", "Passive", "Reported")
            "jlpt" -> hits(haystack, "JLPT", "Kanji", "N1", "N2", "N3", "Grammar", "Formal", "Compound", "Classical", "Written")
            "anime" -> hits(haystack, "Color", "Adjective", "Descriptive", "Food", "Question", "Size", "Temperature", "Cute", "Action Verb")
            else -> 0
        }
    }

    // ── Seed ──────────────────────────────────────────────────────────────────

    private suspend fun seedIfEmpty() {
        // Inserts only the seed rows that are missing, so completed lessons, skill nodes and word
        // review state survive a restart.
        val lessonIds = lessonDao.getLessons("ja").first().map { it.id }.toSet()
        // Only lessons whose ids are not stored yet are inserted, so existing rows, including
        // completion state, are not replaced.
        lessonDao.insertLessons(JapaneseSeedData.lessons.filter { it.id !in lessonIds })
        // Unlike lessons and nodes, the full word list is passed on every start.
        wordDao.insertWordsIgnoreConflict(JapaneseSeedData.words)

        val nodeIds = skillNodeDao.getAll().map { it.id }.toSet()
        // Same rule as lessons: only skill nodes with new ids are inserted.
        skillNodeDao.insertAll(ProgressionSeedData.skillNodes.filter { it.id !in nodeIds })
        val todayQuests = dailyQuestDao.getForDate(getToday())
        // Today's quests are created only when no quest row exists for today's date.
        if (todayQuests.isEmpty()) {
            dailyQuestDao.insertAll(ProgressionSeedData.dailyQuestsForToday())
        }

        val profile = profileDao.get()
        // Makes sure a profile row exists, because observeJourneyProgress ignores a null profile.
        if (profile == null) {
            profileDao.upsert(UserLearningProfileEntity())
        }
    }

    // ── Progression flows ─────────────────────────────────────────────────────

    private fun observeProgression() {
        // getToday() is evaluated once here, so this flow keeps showing quests for the date the
        // collector started, even after midnight.
        combine(
            skillNodeDao.observeAll(),
            dailyQuestDao.observeForDate(getToday()),
        ) { nodeEntities, questEntities ->
            val completedIds = nodeEntities.filter { it.isCompleted }.map { it.id }.toSet()
            val skills = nodeEntities.map { it.toDomain(completedIds) }
            val quests = questEntities.map { it.toDomain() }
            // Integer percent, rounded down: 7 of 12 nodes gives 58; no nodes gives 0.
            val totalPct = if (skills.isEmpty()) 0
            else skills.count { it.isCompleted } * 100 / skills.size
            _uiState.value = _uiState.value.copy(
                skillNodes = skills,
                dailyQuests = quests,
                treePercent = totalPct,
            )
        }.launchIn(viewModelScope)
    }

    private fun observeJourneyProgress() {
        // Recomputes whenever either the profile row or total XP changes.
        combine(
            profileDao.observe(),
            appPreferences.totalXp,
        ) { profile, totalXp ->
            profile to totalXp
        }.onEach { (profile, totalXp) ->
            val resolved = profile ?: return@onEach
            val result = JourneyProgressEngine.recompute(resolved.toDomain(), totalXp, resolved.recentAccuracy)
            _uiState.value = _uiState.value.copy(journeyProgress = result.progress)

            // Writing to the profile makes observe() emit again. Comparing stored and recomputed
            // values first means that next pass finds no difference and stops. The fraction uses a
            // 0.001 tolerance for float error.
            val levelChanged = resolved.currentJourneyLevel != result.progress.currentLevel.number ||
                abs(resolved.journeyLevelProgress - result.progress.levelProgressFraction) > 0.001f ||
                resolved.journeyWordsLearned != result.progress.wordsLearned ||
                resolved.journeyKanjiLearned != result.progress.kanjiLearned ||
                resolved.journeyGrammarLearned != result.progress.grammarLearned ||
                resolved.journeyCurrentLevelXP != result.progress.currentLevelXP ||
                resolved.journeyLevelXPRequired != result.progress.levelXPRequired
            if (levelChanged) {
                // The last level-up time is replaced only when this pass produced a level-up.
                profileDao.updateJourneyProgress(
                    level = result.progress.currentLevel.number,
                    progress = result.progress.levelProgressFraction,
                    words = result.progress.wordsLearned,
                    kanji = result.progress.kanjiLearned,
                    grammar = result.progress.grammarLearned,
                    levelXp = result.progress.currentLevelXP,
                    xpRequired = result.progress.levelXPRequired,
                    lastLevelUpAt = result.levelUp?.createdAt ?: resolved.lastLevelUpAt,
                )
            }

            // A level-up is emitted on each pass where recompute returns one.
            result.levelUp?.let { _levelUpEvents.tryEmit(it) }
            // Of the milestones that pass throttling, only the first is shown, and its time
            // becomes the new throttle reference.
            val milestones = JourneyProgressEngine.throttledMilestones(
                events = result.milestones,
                lastShownAt = lastMilestoneShownAtMs,
            )
            if (milestones.isNotEmpty()) {
                val selected = milestones.first()
                lastMilestoneShownAtMs = selected.createdAt
                _uiState.value = _uiState.value.copy(latestMilestone = selected)
                _milestoneEvents.tryEmit(selected)
            }
        }.launchIn(viewModelScope)
    }

    // ── Public actions ────────────────────────────────────────────────────────

    fun completeNode(nodeId: String) {
        // The node is looked up in the state as it is now. An id not in skillNodes earns no XP and
        // no XP quest progress, but the lesson quest is still advanced.
        viewModelScope.launch {
            skillNodeDao.markCompleted(nodeId)
            // Award XP for completing node
            val node = _uiState.value.skillNodes.firstOrNull { it.id == nodeId }
            if (node != null) {
                // addXp returns the new total, which the achievement check uses.
                val totalAfter = appPreferences.addXp(node.xpReward)
                achievementEngine.evaluate(AchievementEvent.XpGained(totalAfter))
                // Advances today's XP quest by the node's reward, while the lesson quest below
                // moves by the DAO's default step.
                dailyQuestDao.advance("q_xp_${getToday()}", node.xpReward)
            }
            // Increment daily quest for lesson completion
            dailyQuestDao.advance("q_lesson_${getToday()}")
        }
    }

    fun incrementQuestByType(questId: String) {
        viewModelScope.launch {
            // The caller passes the full quest id, including any date suffix.
            dailyQuestDao.advance(questId)
        }
    }

    fun selectLevel(level: LessonLevel) {
        // No-op.
    }
}
