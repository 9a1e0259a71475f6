/*
 * Builds the state of the learning-path home screen from stored lessons, lesson mastery, app
 * preferences and today's daily quests. When created, the view model seeds any missing lessons and
 * keeps the persisted path key in line with the selected tracks. It then merges six flows into one
 * `LearningPathUiState`. Each emission picks the lessons for the selected tracks, narrows them to
 * the current path key, and turns them into ordered path nodes and a course catalog. The UI
 * changes state only through `setExpandedCategory` and `commitCoursePath`; the second writes to
 * preferences, which flows back in through the combined flows.
 */
package com.fenletro.japanese.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.database.JapaneseSeedData
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.LessonDao
import com.fenletro.japanese.core.database.dao.LessonMasteryDao
import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.domain.model.Lesson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class LearningPathViewModel @Inject constructor(
    private val lessonDao: LessonDao,
    private val masteryDao: LessonMasteryDao,
    private val appPreferences: AppPreferences,
    private val dailyQuestDao: DailyQuestDao
) : ViewModel() {

    /**
     * Only this class writes the state; the combined flow below replaces it whole on every
     * emission.
     */
    private val _uiState = MutableStateFlow(LearningPathUiState())
    val uiState: StateFlow<LearningPathUiState> = _uiState

    private fun getToday(): String {
        return LocalDate.now().toString()
    }

    /**
     * The three launches and the combined flow run on their own, so the first UI state may be
     * built before seeding or key syncing has finished.
     */
    init {
        viewModelScope.launch {
            // Only missing seed lessons are inserted, so completed ones keep their flag.
            val ids = lessonDao.getLessons("ja").first().map { it.id }.toSet()
            // Reads a single snapshot of stored ids. A seed lesson whose id is already stored is
            // skipped, so no user progress is overwritten.
            lessonDao.insertLessons(JapaneseSeedData.lessons.filter { it.id !in ids })
        }
        viewModelScope.launch {
            // Initialization must finish before syncing, because the sync reads the track key that
            // this call may set.
            appPreferences.ensureLearningPathTrackInitialized(appPreferences.userLearningTopic.first())
            syncLearningPathKeyWhenBasicTrackNotSelected()
        }
        appPreferences.resolvedSelectedTrackIds
            .onEach {
                // Runs the sync again each time the resolved track selection emits, so a change of
                // tracks can move a stale basic key.
                viewModelScope.launch {
                    syncLearningPathKeyWhenBasicTrackNotSelected()
                }
            }
            .launchIn(viewModelScope)

        // Any emission from the lessons, mastery, key, premium, quest or track flows rebuilds the
        // whole state.
        combine(
            combine(
                lessonDao.getLessons("ja"),
                masteryDao.observeAll()
            ) { lessons, masteries -> Pair(lessons, masteries) },
            combine(
                appPreferences.learningPathTrackKey,
                appPreferences.isPremium
            ) { key, premium -> Pair(key, premium) },
            combine(
                dailyQuestDao.observeForDate(getToday()),
                appPreferences.resolvedSelectedTrackIds
            ) { quests, trackIds -> Pair(quests, trackIds) }
        ) { (lessons, masteries), (trackKey, premium), (quests, selectedTrackIds) ->
            val key = trackKey.ifBlank { "basic:beginner" }
            // Lessons with no mastery row fall back to 0 stars and 0 accuracy.
            val masteryMap = masteries.associateBy { it.lessonId }
            val merged = lessons.map { entity ->
                val m = masteryMap[entity.id]
                entity.toDomain().copy(
                    stars = m?.stars ?: 0,
                    accuracy = m?.accuracyPercentage ?: 0f
                )
            }
            // Filtering by selected tracks comes before filtering by path key, so the catalog and
            // the path see the same lesson pool.
            val entitiesForSelected = entitiesForSelectedTracks(lessons, selectedTrackIds)
            val trackEntities = lessonsForTrack(entitiesForSelected, key)
            val pathNodes = buildPathNodes(trackEntities, merged, premium)
            val completed = pathNodes.count { it.state == NodeState.COMPLETED }
            // An empty path still has a total of at least 1, so the label reads "0 / 1 lessons"
            // rather than dividing by or showing zero.
            val total = pathNodes.size.coerceAtLeast(1)

            // Only the first quest whose id starts with "q_lesson" is used; other quests for the
            // day are ignored.
            val quest = quests.firstOrNull { it.id.startsWith("q_lesson") }
            // A missing quest, or one with a target of 0 or less, gives a target of 5. Progress is
            // capped at the target, so a count of 7 with a target of 5 shows as 5.
            val safeTarget = quest?.targetCount?.takeIf { it > 0 } ?: 5
            val safeCurrent = quest?.currentCount?.coerceAtMost(safeTarget) ?: 0
            val isQuestCompleted = quest?.isCompleted == true
            val questXpReward = quest?.xpReward ?: 20

            // Positional arguments must match the constructor order of `LearningPathUiState`.
            // `expandedCategoryId` is copied from the current state so that a data emission does
            // not collapse an open category.
            LearningPathUiState(
                pillLabelForTrack(key),
                pathSummaryTitleForTrack(key),
                "${completed} / ${total} lessons",
                safeCurrent,
                safeTarget,
                pathNodes,
                buildCourseCatalog(entitiesForSelected),
                _uiState.value.expandedCategoryId,
                key,
                "DAILY CHALLENGE",
                "Complete ${safeTarget} lessons today · +${questXpReward} XP",
                questXpReward,
                isQuestCompleted,
                premium,
                false
            )
        }
            .onEach { _uiState.value = it }
            .launchIn(viewModelScope)
    }

    fun setExpandedCategory(id: String?) {
        // A local change only; the next combined emission keeps this id through the copy above.
        _uiState.value = _uiState.value.copy(expandedCategoryId = id)
    }

    /**
     * Persists [key] as the learning path, then invokes [onCommitted].
     */
    fun commitCoursePath(key: String, onCommitted: (() -> Unit)? = null) {
        // The callback runs on `viewModelScope` only after `commitLearningPath` returns. It does
        // not run if the scope is cancelled first.
        viewModelScope.launch {
            appPreferences.commitLearningPath(key)
            onCommitted?.invoke()
        }
    }

    /** Lessons of the selected tracks; falls back to the basic track, then to all lessons. */
    private fun entitiesForSelectedTracks(
        all: List<LessonEntity>,
        selectedTrackIds: List<String>
    ): List<LessonEntity> {
        // Track ids are compared in lowercase, so a selected "Travel" matches lessons whose
        // trackId is "travel".
        val ids = selectedTrackIds.map { it.lowercase() }.toSet()
        val picked = all.filter { it.trackId.lowercase() in ids }
        if (picked.isNotEmpty()) return picked
        val basic = all.filter { it.trackId.equals("basic", ignoreCase = true) }
        // An empty selection, or one that matches nothing, shows the basic lessons, or every
        // lesson if there are no basic ones.
        return basic.ifEmpty { all }
    }

    /**
     * If the basic track is not among the selected tracks, replaces a persisted basic:*
     * path key with the key of the first selected track.
     */
    private suspend fun syncLearningPathKeyWhenBasicTrackNotSelected() {
        val selected = appPreferences.resolvedSelectedTrackIds.first()
        // With nothing selected, the key is left as it is.
        if (selected.isEmpty()) return
        val hasBasic = selected.any { it.equals("basic", ignoreCase = true) }
        val key = appPreferences.learningPathTrackKey.first().trim()
        if (hasBasic || !key.startsWith("basic:")) return
        // Only the first selected track is used. For example, if the selection is ["anime",
        // "jlpt"] and the key is "basic:beginner", the key becomes the mapping of "anime".
        val fallbackSlug = selected.first()
        appPreferences.setLearningPathTrackKey(AppPreferences.mapTrackIdToLearningPathKey(fallbackSlug))
    }

    /**
     * Unknown keys get the generic title "Your path", whereas the pill label below falls back to
     * "Basic — Beginner".
     */
    private fun pathSummaryTitleForTrack(track: String): String = when (track) {
        "basic:alphabet" -> "Alphabet"
        "basic:beginner" -> "Beginner"
        "basic:elementary" -> "Elementary"
        "basic:intermediate" -> "Intermediate"
        "basic:advanced" -> "Advanced"
        "travel" -> "Travel"
        "anime" -> "Anime"
        "jlpt" -> "JLPT"
        else -> "Your path"
    }

    private fun pillLabelForTrack(track: String): String = when (track) {
        "basic:alphabet" -> "Basic — Alphabet"
        "basic:beginner" -> "Basic — Beginner"
        "basic:elementary" -> "Basic — Elementary"
        "basic:intermediate" -> "Basic — Intermediate"
        "basic:advanced" -> "Basic — Advanced"
        "travel" -> "Travel"
        "anime" -> "Anime"
        "jlpt" -> "JLPT"
        else -> "Basic — Beginner"
    }

    /**
     * Every branch falls back to all sorted lessons when its filter is empty, so a path is empty
     * only when the lesson pool is empty.
     */
    private fun lessonsForTrack(all: List<LessonEntity>, track: String): List<LessonEntity> {
        val ordered = all.sortedBy { it.elementOrder }
        return when (track) {
            "basic:alphabet" -> ordered.filter {
                it.title.contains("hiragana", ignoreCase = true)
            }.ifEmpty { ordered }
            "basic:beginner" -> ordered.filter {
                it.level == "BEGINNER" && !it.title.contains("hiragana", ignoreCase = true)
            }.ifEmpty { ordered }
            "basic:elementary" -> ordered.filter {
                it.level == "ELEMENTARY"
            }.ifEmpty { ordered }
            "basic:intermediate" -> ordered.filter {
                it.level == "INTERMEDIATE"
            }.ifEmpty { ordered }
            "basic:advanced" -> ordered.filter {
                it.level == "ADVANCED"
            }.ifEmpty { ordered }
            "travel" -> (ordered.filter { it.trackId == "travel" } + filterTopic(ordered, "travel"))
                .distinctBy { it.id }
                .ifEmpty { ordered }
            "anime" -> (ordered.filter { it.trackId == "anime" } + filterTopic(ordered, "anime"))
                .distinctBy { it.id }
                .ifEmpty { ordered }
            "jlpt" -> (ordered.filter { it.trackId == "jlpt" } + filterTopic(ordered, "jlpt"))
                .distinctBy { it.id }
                .ifEmpty { ordered }
            else -> ordered.filter {
                it.level == "BEGINNER" && !it.title.contains("hiragana", ignoreCase = true)
            }.ifEmpty { ordered }
        }
    }

    private fun filterTopic(lessons: List<LessonEntity>, topic: String): List<LessonEntity> {
        // Lessons with more keyword hits come first; ties are broken by elementOrder. Lessons with
        // no hits are dropped.
        return lessons.map { e ->
            e to topicMatchScore(e, topic)
        }
            .filter { it.second > 0 }
            .sortedWith(
                compareByDescending<Pair<LessonEntity, Int>> { it.second }
                    .thenBy { it.first.elementOrder }
            )
            .map { it.first }
    }

    private fun topicMatchScore(e: LessonEntity, topic: String): Int {
        // Searches title and description together.
        val text = "${e.title} ${e.description}"
        return when (topic) {
            "travel" -> hits(text, "Greeting", "Time", "Store", "Location", "Shopping", "Number", "Day", "Family", "Food Basics")
            "anime" -> hits(
                text,
                "Color",
                "Adjective",
                "Descriptive",
                "Food",
                "Question",
                "Size",
                "Temperature",
                "Cute",
                "Action Verb"
            )
            "jlpt" -> hits(text, "JLPT", "Kanji", "N1", "N2", "N3", "Grammar", "Formal", "Compound", "Classical", "Written")
            else -> 0
        }
    }

    /**
     * Counts how many distinct needles appear, not how many times each one occurs.
     */
    private fun hits(text: String, vararg needles: String): Int {
        var c = 0
        for (n in needles) {
            if (text.contains(n, ignoreCase = true)) c++
        }
        return c
    }

    private fun buildPathNodes(
        trackEntities: List<LessonEntity>,
        allLessons: List<Lesson>,
        isPremium: Boolean
    ): List<LessonPathNode> {
        if (trackEntities.isEmpty()) return emptyList()
        val domainById = allLessons.associateBy { it.id }

        // A lesson counts as done if its entity flag is set, or its merged domain copy has stars
        // or a completed flag.
        fun isDone(e: LessonEntity): Boolean {
            val d = domainById[e.id]
            return e.isCompleted || (d != null && (d.stars > 0 || d.isCompleted))
        }

        val activeIndex = trackEntities.indices.firstOrNull { i ->
            val e = trackEntities[i]
            if (isDone(e)) return@firstOrNull false
            val prevOk = i == 0 || isDone(trackEntities[i - 1])
            if (!prevOk) return@firstOrNull false
            if (e.isPremiumOnly && !isPremium) return@firstOrNull false
            true
        } ?: -1

        // Done lessons show as completed even after a gap, and all other lessons are locked.
        return trackEntities.mapIndexed { i, e ->
            val state = when {
                isDone(e) -> NodeState.COMPLETED
                activeIndex >= 0 && i == activeIndex -> NodeState.ACTIVE
                else -> NodeState.LOCKED
            }
            LessonPathNode(
                id = e.id,
                title = "Practice ${i + 1}",
                lessonId = e.id,
                state = state,
                xPosition = pathXForIndex(i)
            )
        }
    }

    private fun buildCourseCatalog(all: List<LessonEntity>): List<CourseCategoryUi> {
        val ordered = all.sortedBy { it.elementOrder }
        val nAlpha = ordered.count { it.title.contains("hiragana", ignoreCase = true) }
        // The basic sub-track counts use the same filters as `lessonsForTrack`, without its
        // fall-back to all lessons, so a count can be 0.
        val nBeg = ordered.count { it.level == "BEGINNER" && !it.title.contains("hiragana", ignoreCase = true) }
        val nEle = ordered.count { it.level == "ELEMENTARY" }
        val nInt = ordered.count { it.level == "INTERMEDIATE" }
        val nAdv = ordered.count { it.level == "ADVANCED" }
        // The basic category count is the size of the whole selected pool, not just lessons whose
        // trackId is "basic".
        val nBas = ordered.size
        // Topic counts are floored at 1, and they count only keyword matches, not lessons with a
        // matching trackId.
        val nTra = filterTopic(ordered, "travel").size.coerceAtLeast(1)
        val nAni = filterTopic(ordered, "anime").size.coerceAtLeast(1)
        val nJlpt = filterTopic(ordered, "jlpt").size.coerceAtLeast(1)

        val basicChildren = listOf(
            CourseSubTrackUi("basic:alphabet", "Alphabet", "あ", nAlpha),
            CourseSubTrackUi("basic:beginner", "Beginner", "▪", nBeg),
            CourseSubTrackUi("basic:elementary", "Elementary", "▪▪", nEle),
            CourseSubTrackUi("basic:intermediate", "Intermediate", "▪▪▪", nInt),
            CourseSubTrackUi("basic:advanced", "Advanced", "▪▪▪▪", nAdv)
        )

        return listOf(
            CourseCategoryUi("basic", "Basic", "📘", nBas, basicChildren),
            CourseCategoryUi("travel", "Travel", "✈️", nTra, null),
            CourseCategoryUi("anime", "Anime", "🎌", nAni, null),
            CourseCategoryUi("jlpt", "JLPT", "📝", nJlpt, null)
        )
    }
}
