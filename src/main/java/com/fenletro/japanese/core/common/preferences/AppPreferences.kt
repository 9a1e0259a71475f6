/*
 * Persists the app's user settings and progress counters in one Preferences DataStore and exposes
 * them as Flows with defaults, alongside suspend setters. Each getter maps dataStore.data, so its
 * Flow emits again whenever any key in the file changes. Each write goes through edit, which runs
 * its block as one read-modify-write transaction; the streak, XP, SRS quota and nemesis counters
 * depend on that. Course choice lives in three linked keys (legacy topic, path key,
 * comma-separated track IDs), and the companion's mapping functions convert between them.
 */
package com.fenletro.japanese.core.common.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.fenletro.japanese.core.domain.model.UserTier
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The preferencesDataStore delegate keeps one DataStore per process for this file name, so every
 * AppPreferences access shares a single instance and a single in-memory cache.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

/**
 * Injected as one shared instance, so settings written from one screen reach collectors on every
 * other screen through the same data Flow.
 */
@Singleton
class AppPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val dataStore: DataStore<Preferences> = context.dataStore

    val isOnboardingComplete: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_ONBOARDING_COMPLETE] ?: false
    }

    suspend fun setOnboardingComplete(complete: Boolean) {
        dataStore.edit { it[KEY_ONBOARDING_COMPLETE] = complete }
    }

    val isOnboardingIntroShown: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_ONBOARDING_INTRO_SHOWN] ?: false
    }

    suspend fun setOnboardingIntroShown(shown: Boolean) {
        dataStore.edit { it[KEY_ONBOARDING_INTRO_SHOWN] = shown }
    }

    // Falls back to 15 minutes until a goal is saved; the setter stores any Int unchanged.
    val dailyGoalMinutes: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_DAILY_GOAL] ?: 15
    }

    suspend fun setDailyGoalMinutes(minutes: Int) {
        dataStore.edit { it[KEY_DAILY_GOAL] = minutes }
    }

    val userLearningTopic: Flow<String> = dataStore.data.map { prefs ->
        val raw = prefs[KEY_USER_LEARNING_TOPIC] ?: VALUE_TOPIC_CURIOUS
        // Checked again on read, so a stored " Anime " resolves to anime and an unknown value such
        // as sports resolves to curious.
        raw.lowercase().trim().let { if (it in LEARNING_TOPICS) it else VALUE_TOPIC_CURIOUS }
    }

    // Normalized before writing with the same rule the reader uses, so the stored value is always
    // one of LEARNING_TOPICS.
    suspend fun setUserLearningTopic(raw: String) {
        val topic = raw.lowercase().trim().let { if (it in LEARNING_TOPICS) it else VALUE_TOPIC_CURIOUS }
        dataStore.edit { it[KEY_USER_LEARNING_TOPIC] = topic }
    }

    /** Stored learning-path key; falls back to [VALUE_PATH_BASIC_BEGINNER] when blank. */
    val learningPathTrackKey: Flow<String> = dataStore.data.map { prefs: Preferences ->
        val raw = prefs[KEY_LEARNING_PATH_TRACK]?.trim()
        // Only trimmed and blank-checked: the value is not matched against the VALUE_PATH_* keys,
        // so any non-blank string passes through as stored.
        if (!raw.isNullOrBlank()) raw else VALUE_PATH_BASIC_BEGINNER
    }

    suspend fun setLearningPathTrackKey(raw: String) {
        val key = raw.trim().ifBlank { VALUE_PATH_BASIC_BEGINNER }
        dataStore.edit { it[KEY_LEARNING_PATH_TRACK] = key }
    }

    /** Whether the user has finished course selection; defaults to false. */
    val courseSelectionComplete: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_COURSE_SELECTION_COMPLETE] ?: false
    }

    /**
     * Selected track IDs. When none are stored, they are derived from the legacy topic or the
     * path key; reading never writes to the DataStore.
     */
    val resolvedSelectedTrackIds: Flow<List<String>> = dataStore.data.map { prefs: Preferences ->
        val raw = prefs[KEY_SELECTED_TRACK_IDS]?.trim()
        // Stored IDs win. For example, "Travel, foo ,travel" trims and lowercases to travel, foo,
        // travel; the filter drops foo and distinct leaves [travel]. A value made only of unknown
        // IDs becomes [basic].
        if (!raw.isNullOrBlank()) {
            raw.split(",")
                .map { it.trim().lowercase() }
                .filter { it in KNOWN_TRACK_IDS }
                .distinct()
                .ifEmpty { listOf(TRACK_BASIC) }
        } else {
            // With no stored IDs, the legacy topic decides once course selection is complete. For
            // example, curious maps to culture, and a topic outside the mapping gives basic.
            if (prefs[KEY_COURSE_SELECTION_COMPLETE] == true) {
                val legacy =
                    (prefs[KEY_USER_LEARNING_TOPIC] ?: VALUE_TOPIC_CURIOUS)
                        .lowercase()
                        .trim()
                listOf(legacyOnboardingTopicToTrackId(legacy))
            } else {
                // Before course selection completes, the path key decides: basic:advanced gives
                // basic and jlpt gives jlpt. No key at all gives basic, so every branch yields at
                // least one ID.
                val pk = prefs[KEY_LEARNING_PATH_TRACK]
                if (!pk.isNullOrBlank()) {
                    listOf(mapLearningPathKeyToPrimaryTrackId(pk.trim()))
                } else {
                    listOf(TRACK_BASIC)
                }
            }
        }
    }

    // --- Lesson-level accessibility & UX prefs ---
    //
    // Every getter has a default, so callers work before the user changes anything.

    val lessonShowRomaji: Flow<Boolean> =
        dataStore.data.map { it[KEY_LESSON_SHOW_ROMAJI] ?: false }

    suspend fun setLessonShowRomaji(show: Boolean) {
        dataStore.edit { it[KEY_LESSON_SHOW_ROMAJI] = show }
    }

    val lessonShowFurigana: Flow<Boolean> =
        dataStore.data.map { it[KEY_LESSON_SHOW_FURIGANA] ?: false }

    suspend fun setLessonShowFurigana(show: Boolean) {
        dataStore.edit { it[KEY_LESSON_SHOW_FURIGANA] = show }
    }

    val lessonShowTranslation: Flow<Boolean> =
        dataStore.data.map { it[KEY_LESSON_SHOW_TRANSLATION] ?: true }

    suspend fun setLessonShowTranslation(show: Boolean) {
        dataStore.edit { it[KEY_LESSON_SHOW_TRANSLATION] = show }
    }

    /** "small" | "default" | "large" */
    val lessonFontSize: Flow<String> =
        dataStore.data.map { prefs ->
            prefs[KEY_LESSON_FONT_SIZE]?.lowercase()?.trim()?.let {
                // A missing value or one outside FONT_SIZE_VALUES reads as default.
                if (it in FONT_SIZE_VALUES) it else VALUE_FONT_DEFAULT
            } ?: VALUE_FONT_DEFAULT
        }

    suspend fun setLessonFontSize(raw: String) {
        // The setter and the getter share the same whitelist, so a call such as
        // setLessonFontSize("huge") stores default.
        val value = raw.lowercase().trim().let { if (it in FONT_SIZE_VALUES) it else VALUE_FONT_DEFAULT }
        dataStore.edit { it[KEY_LESSON_FONT_SIZE] = value }
    }

    /** "slow" | "normal" */
    val lessonAudioSpeed: Flow<String> =
        dataStore.data.map { prefs ->
            prefs[KEY_LESSON_AUDIO_SPEED]?.lowercase()?.trim()?.let {
                if (it in AUDIO_SPEED_VALUES) it else VALUE_AUDIO_NORMAL
            } ?: VALUE_AUDIO_NORMAL
        }

    suspend fun setLessonAudioSpeed(raw: String) {
        // Anything other than slow or normal, after lowercasing and trimming, is stored as normal.
        val value = raw.lowercase().trim().let { if (it in AUDIO_SPEED_VALUES) it else VALUE_AUDIO_NORMAL }
        dataStore.edit { it[KEY_LESSON_AUDIO_SPEED] = value }
    }

    val lessonSoundEffects: Flow<Boolean> =
        dataStore.data.map { it[KEY_LESSON_SOUND_EFFECTS] ?: true }

    suspend fun setLessonSoundEffects(enabled: Boolean) {
        dataStore.edit { it[KEY_LESSON_SOUND_EFFECTS] = enabled }
    }

    val lessonVoiceReactions: Flow<Boolean> =
        dataStore.data.map { it[KEY_LESSON_VOICE_REACTIONS] ?: true }

    suspend fun setLessonVoiceReactions(enabled: Boolean) {
        dataStore.edit { it[KEY_LESSON_VOICE_REACTIONS] = enabled }
    }

    val lessonAnimations: Flow<Boolean> =
        dataStore.data.map { it[KEY_LESSON_ANIMATIONS] ?: true }

    suspend fun setLessonAnimations(enabled: Boolean) {
        dataStore.edit { it[KEY_LESSON_ANIMATIONS] = enabled }
    }

    /**
     * Stored premium flag.
     * Prefer [userTier] for gating decisions.
     */
    val isPremium: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_IS_PREMIUM] ?: false
    }

    /**
     * Effective tier for UI and feature gates; mirrors [isPremium].
     */
    val userTier: Flow<UserTier> = isPremium.map { premium ->
        if (premium) UserTier.PREMIUM else UserTier.FREE
    }

    // userTier is derived from this flag alone, so this write switches the tier for every
    // collector of either Flow.
    suspend fun setPremium(enabled: Boolean) {
        dataStore.edit { it[KEY_IS_PREMIUM] = enabled }
    }

    // -1 marks "never active"; recordVisitDayAndStreak treats it as a gap and starts the streak at
    // 1.
    val lastActiveEpochDay: Flow<Long> = dataStore.data.map { prefs ->
        prefs[KEY_LAST_ACTIVE_DATE] ?: -1L
    }

    suspend fun setLastActiveEpochDay(epochDay: Long) {
        dataStore.edit { it[KEY_LAST_ACTIVE_DATE] = epochDay }
    }

    /** Maintains [streakDays] and [lastActiveEpochDay]. */
    suspend fun recordVisitDayAndStreak(todayEpochDay: Long) {
        // The last day and the streak are read and written inside one edit, so two concurrent
        // calls cannot both see the old day and both add to the streak.
        dataStore.edit { prefs ->
            val last = prefs[KEY_LAST_ACTIVE_DATE] ?: -1L
            var streak = prefs[KEY_STREAK_DAYS] ?: 0
            // Example: with last 19000 and today 19001 the streak goes up by one, with today 19000
            // it stays, and with today 19003 it resets to 1. On first use the streak goes from 0
            // to 1.
            when {
                last == todayEpochDay -> { /* same day */ }
                last == todayEpochDay - 1L -> streak += 1
                else -> streak = 1
            }
            prefs[KEY_STREAK_DAYS] = streak
            prefs[KEY_LAST_ACTIVE_DATE] = todayEpochDay
        }
    }

    val streakDays: Flow<Int> = dataStore.data.map { prefs -> prefs[KEY_STREAK_DAYS] ?: 0 }

    /**
     * True once at least [minGapMs] has passed since the last interstitial was shown.
     */
    suspend fun canShowInterstitial(minGapMs: Long = 3L * 60_000L): Boolean {
        // A missing timestamp reads as 0, so before any interstitial the elapsed time is the whole
        // epoch and the check passes. The default gap is 3 × 60,000 = 180,000 ms.
        val last = dataStore.data.map { prefs -> prefs[KEY_LAST_INTERSTITIAL_WALL_MS] ?: 0L }.first()
        // Compares against the wall clock, so changing the device time moves the gap in either
        // direction.
        return System.currentTimeMillis() - last >= minGapMs
    }

    suspend fun markInterstitialShown() {
        dataStore.edit { prefs ->
            prefs[KEY_LAST_INTERSTITIAL_WALL_MS] = System.currentTimeMillis()
        }
    }

    val totalXp: Flow<Int> = dataStore.data.map { prefs -> prefs[KEY_TOTAL_XP] ?: 0 }

    val wordMatchBestScore: Flow<Int> = dataStore.data.map { prefs -> prefs[KEY_WORD_MATCH_BEST] ?: 0 }

    /** Persists total XP; returns new total. */
    suspend fun addXp(amount: Int): Int {
        var newTotal = 0
        // edit returns only after its block commits. newTotal is captured from inside the block,
        // so the returned total is the one actually written: 40 stored plus 15 added returns 55.
        dataStore.edit { prefs ->
            val cur = prefs[KEY_TOTAL_XP] ?: 0
            newTotal = cur + amount
            prefs[KEY_TOTAL_XP] = newTotal
        }
        return newTotal
    }

    suspend fun updateWordMatchBestIfGreater(score: Int) {
        dataStore.edit { prefs ->
            val cur = prefs[KEY_WORD_MATCH_BEST] ?: 0
            // Only raises the best score, so a lower or equal score leaves the stored value
            // untouched.
            if (score > cur) prefs[KEY_WORD_MATCH_BEST] = score
        }
    }

    val srsReviewStreak: Flow<Int> = dataStore.data.map { prefs -> prefs[KEY_SRS_REVIEW_STREAK] ?: 0 }

    val srsReviewLongestStreak: Flow<Int> = dataStore.data.map { prefs ->
        prefs[KEY_SRS_REVIEW_STREAK_LONG] ?: 0
    }

    /** Remaining new-card reviews allowed today under the daily cap. */
    suspend fun remainingSrsNewSlotsToday(maxPerDay: Int = 20): Int {
        // The day rollover has to happen before the read; otherwise yesterday's usage would still
        // count against today's cap.
        resetSrsNewDayIfNeeded()
        val used = dataStore.data.map { it[KEY_SRS_NEW_USED_TODAY] ?: 0 }.first()
        // Example: with maxPerDay 20 and 23 used, 20 − 23 = −3, which is clamped to 0.
        return (maxPerDay - used).coerceAtLeast(0)
    }

    suspend fun incrementSrsNewIntroducedIfNeeded(wasNewCard: Boolean) {
        if (!wasNewCard) return
        // Resetting first means the first new card of a day counts up from 0 rather than from
        // yesterday's total.
        resetSrsNewDayIfNeeded()
        dataStore.edit { prefs ->
            val u = prefs[KEY_SRS_NEW_USED_TODAY] ?: 0
            prefs[KEY_SRS_NEW_USED_TODAY] = u + 1
        }
    }

    private suspend fun resetSrsNewDayIfNeeded() {
        // Uses the device's current time zone, so travelling across zones can start a new SRS day
        // early or late.
        val today = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
        dataStore.edit { prefs ->
            val day = prefs[KEY_SRS_NEW_DAY] ?: -1L
            // A missing day reads as -1, which never matches a current epoch day, so the first
            // call always initializes both keys.
            if (day != today) {
                prefs[KEY_SRS_NEW_DAY] = today
                prefs[KEY_SRS_NEW_USED_TODAY] = 0
            }
        }
    }

    /** Updates the SRS review streak and the longest streak for today. */
    suspend fun recordSrsReviewDayForStreak() {
        val today = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
        dataStore.edit { prefs ->
            val last = prefs[KEY_SRS_LAST_REVIEW_DAY] ?: -1L
            var streak = prefs[KEY_SRS_REVIEW_STREAK] ?: 0
            // The streak rules match recordVisitDayAndStreak but use their own keys, so visit
            // streaks and review streaks move independently.
            when {
                last == today -> Unit
                last == today - 1L -> streak += 1
                else -> streak = 1
            }
            val longest = prefs[KEY_SRS_REVIEW_STREAK_LONG] ?: 0
            prefs[KEY_SRS_REVIEW_STREAK] = streak
            // Example: with a longest streak of 5 and a new streak of 6 the longest becomes 6.
            // When the streak resets to 1, the longest keeps its old value.
            prefs[KEY_SRS_REVIEW_STREAK_LONG] = max(longest, streak)
            prefs[KEY_SRS_LAST_REVIEW_DAY] = today
        }
    }

    /**
     * @return how many times in a row the user tapped “Again” on this word **after** this update (including this answer if [quality] < 2).
     */
    suspend fun updateNemesisAfterReview(wordId: String, quality: Int): NemesisUpdate {
        // Replaced inside the edit block; the initial value is returned only if the block does not
        // run.
        var update = NemesisUpdate(consecutiveAgainCount = 0, showNemesis = false)
        dataStore.edit { prefs ->
            val curWord = prefs[KEY_NEMESIS_WORD_ID]
            val curCount = prefs[KEY_NEMESIS_AGAIN_COUNT] ?: 0
            // A quality of 2 or higher counts as a pass: it clears the tracked word (an empty
            // string marks "none") and the count.
            if (quality >= 2) {
                prefs[KEY_NEMESIS_WORD_ID] = ""
                prefs[KEY_NEMESIS_AGAIN_COUNT] = 0
                update = NemesisUpdate(consecutiveAgainCount = 0, showNemesis = false)
                return@edit
            }
            // A failure on a different word restarts the count at 1. For example, with w1 at 2,
            // failing w2 stores w2 with 1, while failing w1 again stores 3.
            val consecutive = if (curWord.isNullOrBlank() || curWord != wordId) {
                1
            } else {
                curCount + 1
            }
            prefs[KEY_NEMESIS_WORD_ID] = wordId
            prefs[KEY_NEMESIS_AGAIN_COUNT] = consecutive
            // The nemesis flag turns on at the third consecutive failure on the same word and
            // stays on for each further failure.
            update = NemesisUpdate(consecutiveAgainCount = consecutive, showNemesis = consecutive >= 3)
        }
        return update
    }

    suspend fun setCourseSelectionComplete(complete: Boolean) {
        dataStore.edit { it[KEY_COURSE_SELECTION_COMPLETE] = complete }
    }

    /**
     * One-time: installs that had finished legacy onboarding (isOnboardingComplete) but never saved
     * track IDs get them from the legacy path key.
     */
    suspend fun runCourseSelectionLegacyMigrationIfNeeded() {
        dataStore.edit { prefs ->
            if (prefs[KEY_COURSE_GATE_LEGACY_MIGRATED] == true) return@edit
            val legacyDone = prefs[KEY_ONBOARDING_COMPLETE] == true
            val noExplicitTrackIds = prefs[KEY_SELECTED_TRACK_IDS].isNullOrBlank()
            if (legacyDone && noExplicitTrackIds) {
                val pk = prefs[KEY_LEARNING_PATH_TRACK]?.trim()?.takeIf { it.isNotBlank() } ?: VALUE_PATH_BASIC_BEGINNER
                // Writes a single track ID derived from the path key. A missing or blank key is
                // treated as basic:beginner, which gives basic.
                prefs[KEY_SELECTED_TRACK_IDS] = mapLearningPathKeyToPrimaryTrackId(pk)
            }
            // Set even when no IDs were written, so installs that did not qualify are never
            // checked again.
            prefs[KEY_COURSE_GATE_LEGACY_MIGRATED] = true
        }
    }

    /** Stores the path key together with its primary track and the matching [LEARNING_TOPICS] value. */
    suspend fun commitLearningPath(pathKey: String) {
        // Example: "travel" gives track travel and topic travel. " basic:advanced " trims to
        // basic:advanced, gives track basic and, through trackIdToLegacyOnboardingTopic, topic
        // jlpt.
        val normalizedKey = pathKey.trim().ifBlank { VALUE_PATH_BASIC_BEGINNER }
        val trackId = mapLearningPathKeyToPrimaryTrackId(normalizedKey)
        val topic = trackIdToLegacyOnboardingTopic(trackId).lowercase().trim()
            .let { if (it in LEARNING_TOPICS) it else VALUE_TOPIC_CURIOUS }
        dataStore.edit { prefs ->
            prefs[KEY_LEARNING_PATH_TRACK] = normalizedKey
            prefs[KEY_USER_LEARNING_TOPIC] = topic
            // Existing track IDs are kept, so a multi-track selection made earlier is not narrowed
            // to this path's single track.
            if (prefs[KEY_SELECTED_TRACK_IDS].isNullOrBlank()) {
                prefs[KEY_SELECTED_TRACK_IDS] = trackId
            }
            SetCourseSelectionCompleteEdit(true)(prefs)
        }
    }

    /**
     * Once course selection is complete, fills a blank stored path key from the onboarding topic.
     */
    suspend fun ensureLearningPathTrackInitialized(defaultFromOnboardingTopic: String) {
        // Does nothing until course selection is complete.
        if (!courseSelectionComplete.first()) {
            return
        }
        val current = dataStore.data.map { prefs -> prefs[KEY_LEARNING_PATH_TRACK] ?: "" }.first()
        if (current.isNotBlank()) return
        // The topic is matched exactly, so an input such as "Travel" falls through to
        // basic:beginner.
        setLearningPathTrackKey(mapOnboardingTopicToPathKey(defaultFromOnboardingTopic))
    }

    suspend fun setSelectedTrackIds(trackIds: List<String>) {
        // Example: ["Anime ", "x", "anime", "jlpt"] becomes [anime, jlpt] and is stored as
        // "anime,jlpt"; the path key then becomes anime.
        val cleaned =
            trackIds
                .map { it.trim().lowercase() }
                .filter { it in KNOWN_TRACK_IDS }
                .distinct()
        val result = if (cleaned.isEmpty()) listOf(TRACK_BASIC) else cleaned
        dataStore.edit { it[KEY_SELECTED_TRACK_IDS] = result.joinToString(",") }
        // This is a second, separate edit, so a collector can briefly see the new IDs alongside
        // the old path key.
        setLearningPathTrackKey(mapTrackIdToLearningPathKey(result.first()))
    }

    // Returns the first resolved ID, which is the first ID in stored order; for example,
    // "anime,jlpt" gives anime.
    suspend fun primaryTrackIdForTutor(): String = resolvedSelectedTrackIds.first().firstOrNull() ?: TRACK_BASIC

    // Each key's string name identifies its stored entry, so renaming one makes the old value
    // unreadable under the new key.
    companion object {
        /** Best lesson XP from which Home shows a lesson as mastered: a typical lesson gives about 90 XP, so it takes the 50 XP perfect-run bonus. */
        const val XP_MASTERED_THRESHOLD = 100
        const val VALUE_TOPIC_TRAVEL = "travel"
        const val VALUE_TOPIC_ANIME = "anime"
        const val VALUE_TOPIC_JLPT = "jlpt"
        const val VALUE_TOPIC_BUSINESS = "business"
        const val VALUE_TOPIC_CURIOUS = "curious"

        internal val KEY_TOTAL_XP = intPreferencesKey("total_xp")
        internal val KEY_ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        /** First-launch intro before full onboarding. */
        internal val KEY_ONBOARDING_INTRO_SHOWN = booleanPreferencesKey("onboarding_intro_shown")
        internal val KEY_DAILY_GOAL = intPreferencesKey("daily_goal_minutes")
        internal val KEY_IS_PREMIUM = booleanPreferencesKey("is_premium")
        internal val KEY_LAST_ACTIVE_DATE = longPreferencesKey("last_active_epoch_day")
        internal val KEY_WORD_MATCH_BEST = intPreferencesKey("word_match_best_score")
        internal val KEY_STREAK_DAYS = intPreferencesKey("profile_streak_days")
        internal val KEY_LAST_INTERSTITIAL_WALL_MS = longPreferencesKey("last_interstitial_wall_ms")
        /** One of the VALUE_TOPIC_* values. */
        internal val KEY_USER_LEARNING_TOPIC = stringPreferencesKey("user_learning_topic")

        /** Learning-path key, e.g. basic:beginner, travel, anime, jlpt. */
        internal val KEY_LEARNING_PATH_TRACK = stringPreferencesKey("learning_path_track")

        /** Course selection gate. */
        internal val KEY_COURSE_SELECTION_COMPLETE = booleanPreferencesKey("course_selection_complete")

        /** One-shot: [runCourseSelectionLegacyMigrationIfNeeded] has been applied once. */
        internal val KEY_COURSE_GATE_LEGACY_MIGRATED = booleanPreferencesKey("course_gate_legacy_migrated_v1")

        /** Track IDs for multi-track selection. */
        const val TRACK_ANIME = "anime"
        const val TRACK_BASIC = "basic"
        const val TRACK_BUSINESS = "business"
        const val TRACK_CUISINE = "cuisine"
        const val TRACK_CULTURE = "culture"
        const val TRACK_JLPT = "jlpt"
        const val TRACK_TRAVEL = "travel"
        /**
         * The whitelist used to filter both stored and incoming track IDs; IDs outside it are
         * dropped silently.
         */
        val KNOWN_TRACK_IDS: Set<String> =
            setOf(
                TRACK_BASIC, TRACK_TRAVEL, TRACK_ANIME, TRACK_JLPT,
                TRACK_BUSINESS, TRACK_CUISINE, TRACK_CULTURE
            )
        internal val KEY_SELECTED_TRACK_IDS = stringPreferencesKey("selected_track_ids")

        /**
         * The basic: prefix check is case-sensitive, while the other matches ignore case. For
         * example, TRAVEL gives travel, and any unmatched key gives basic.
         */
        fun mapLearningPathKeyToPrimaryTrackId(pathKey: String): String =
            when {
                pathKey.startsWith("basic:") -> TRACK_BASIC
                pathKey.equals(VALUE_PATH_TRAVEL, true) -> TRACK_TRAVEL
                pathKey.equals(VALUE_PATH_ANIME, true) -> TRACK_ANIME
                pathKey.equals(VALUE_PATH_JLPT, true) -> TRACK_JLPT
                else -> TRACK_BASIC
            }

        /**
         * Matched exactly, so callers lowercase and trim first; curious maps to culture.
         */
        fun legacyOnboardingTopicToTrackId(topic: String): String =
            when (topic) {
                VALUE_TOPIC_TRAVEL -> TRACK_TRAVEL
                VALUE_TOPIC_ANIME -> TRACK_ANIME
                VALUE_TOPIC_JLPT -> TRACK_JLPT
                VALUE_TOPIC_BUSINESS -> TRACK_BUSINESS
                VALUE_TOPIC_CURIOUS -> TRACK_CULTURE
                else -> TRACK_BASIC
            }

        /**
         * business maps to basic:intermediate, which mapLearningPathKeyToPrimaryTrackId turns into
         * basic. cuisine, culture and basic all map to basic:beginner.
         */
        fun mapTrackIdToLearningPathKey(trackId: String): String =
            when (trackId) {
                TRACK_TRAVEL -> VALUE_PATH_TRAVEL
                TRACK_ANIME -> VALUE_PATH_ANIME
                TRACK_JLPT -> VALUE_PATH_JLPT
                TRACK_BUSINESS -> VALUE_PATH_BASIC_INTERMEDIATE
                else -> VALUE_PATH_BASIC_BEGINNER
            }

        /** Maps a track ID back to a legacy onboarding topic. */
        fun trackIdToLegacyOnboardingTopic(trackId: String): String =
            when (trackId) {
                TRACK_TRAVEL -> VALUE_TOPIC_TRAVEL
                TRACK_ANIME -> VALUE_TOPIC_ANIME
                TRACK_JLPT -> VALUE_TOPIC_JLPT
                TRACK_BUSINESS -> VALUE_TOPIC_BUSINESS
                // Because basic maps to jlpt, commitLearningPath stores jlpt as the topic for
                // every basic:* path.
                TRACK_BASIC -> VALUE_TOPIC_JLPT
                else -> VALUE_TOPIC_CURIOUS
            }
        internal val KEY_LESSON_SHOW_ROMAJI = booleanPreferencesKey("lesson_show_romaji")
        internal val KEY_LESSON_SHOW_FURIGANA = booleanPreferencesKey("lesson_show_furigana")
        internal val KEY_LESSON_SHOW_TRANSLATION = booleanPreferencesKey("lesson_show_translation")
        internal val KEY_LESSON_FONT_SIZE = stringPreferencesKey("lesson_font_size")
        internal val KEY_LESSON_AUDIO_SPEED = stringPreferencesKey("lesson_audio_speed")
        internal val KEY_LESSON_SOUND_EFFECTS = booleanPreferencesKey("lesson_sound_effects")
        internal val KEY_LESSON_VOICE_REACTIONS = booleanPreferencesKey("lesson_voice_reactions")
        internal val KEY_LESSON_ANIMATIONS = booleanPreferencesKey("lesson_animations")

        /**
         * These strings are the same as the VALUE_FONT_* and VALUE_AUDIO_* constants below, so the
         * sets and the constants have to change together.
         */
        private val FONT_SIZE_VALUES = setOf("small", "default", "large")
        private val AUDIO_SPEED_VALUES = setOf("slow", "normal")
        const val VALUE_FONT_SMALL = "small"
        const val VALUE_FONT_DEFAULT = "default"
        const val VALUE_FONT_LARGE = "large"
        const val VALUE_AUDIO_SLOW = "slow"
        const val VALUE_AUDIO_NORMAL = "normal"
        /**
         * The readers and setters of userLearningTopic, and commitLearningPath, fall back to
         * curious for anything outside this set.
         */
        internal val LEARNING_TOPICS = setOf(
            VALUE_TOPIC_TRAVEL,
            VALUE_TOPIC_ANIME,
            VALUE_TOPIC_JLPT,
            VALUE_TOPIC_BUSINESS,
            VALUE_TOPIC_CURIOUS,
        )
        /** Learning-path keys stored in [KEY_LEARNING_PATH_TRACK]. */
        const val VALUE_PATH_BASIC_ALPHABET = "basic:alphabet"
        const val VALUE_PATH_BASIC_BEGINNER = "basic:beginner"
        const val VALUE_PATH_BASIC_ELEMENTARY = "basic:elementary"
        const val VALUE_PATH_BASIC_INTERMEDIATE = "basic:intermediate"
        const val VALUE_PATH_BASIC_ADVANCED = "basic:advanced"
        const val VALUE_PATH_TRAVEL = "travel"
        const val VALUE_PATH_ANIME = "anime"
        const val VALUE_PATH_JLPT = "jlpt"

        /**
         * Exact, case-sensitive match; curious and unknown topics give basic:beginner.
         */
        fun mapOnboardingTopicToPathKey(topic: String): String = when (topic) {
            VALUE_TOPIC_TRAVEL -> VALUE_PATH_TRAVEL
            VALUE_TOPIC_ANIME -> VALUE_PATH_ANIME
            VALUE_TOPIC_JLPT -> VALUE_PATH_JLPT
            VALUE_TOPIC_BUSINESS -> VALUE_PATH_BASIC_INTERMEDIATE
            else -> VALUE_PATH_BASIC_BEGINNER
        }

        // --- SRS (persistent) ---
        internal val KEY_SRS_NEW_DAY = longPreferencesKey("srs_new_cards_epoch_day")
        /**
         * Quota count for the day stored in KEY_SRS_NEW_DAY; it is reset to 0 whenever that day
         * changes.
         */
        internal val KEY_SRS_NEW_USED_TODAY = intPreferencesKey("srs_new_cards_used_today")
        internal val KEY_SRS_LAST_REVIEW_DAY = longPreferencesKey("srs_last_review_epoch_day")
        internal val KEY_SRS_REVIEW_STREAK = intPreferencesKey("srs_review_streak_days")
        internal val KEY_SRS_REVIEW_STREAK_LONG = intPreferencesKey("srs_review_streak_longest")
        /**
         * An empty word ID means no word is being tracked; the count belongs to whichever ID is
         * stored here.
         */
        internal val KEY_NEMESIS_WORD_ID = stringPreferencesKey("nemesis_word_id")
        internal val KEY_NEMESIS_AGAIN_COUNT = intPreferencesKey("nemesis_again_count")
    }

    // Result of updateNemesisAfterReview: the current run of consecutive failures on one word, and
    // whether it has reached three.
    data class NemesisUpdate(
        val consecutiveAgainCount: Int,
        val showNemesis: Boolean,
    )
}
