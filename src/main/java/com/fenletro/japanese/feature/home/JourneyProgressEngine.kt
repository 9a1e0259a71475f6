/*
 * Turns a learner profile's running totals into journey progress, a possible level-up event and
 * milestone events. recompute compares those totals against the journey values stored on the same
 * profile, which serve as the previous state; the result is returned and the profile is not
 * written back here. Level placement and the progress fraction come from the targets on
 * JourneyLevel. throttledMilestones then picks at most one of the produced milestones to show,
 * spaced out in time.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.JourneyLevel
import com.fenletro.japanese.core.domain.model.JourneyProgress
import com.fenletro.japanese.core.domain.model.UserLearningProfile

object JourneyProgressEngine {
    /**
     * Each list is ascending, and crossedMilestone returns the first entry in range, so list order
     * decides which threshold is reported.
     */
    private val wordMilestones = listOf(10, 25, 50, 100, 250, 500, 1000, 2000, 3000)
    private val kanjiMilestones = listOf(10, 25, 50, 100, 250, 500, 1000, 1500, 2000)
    private val streakMilestones = listOf(3, 7, 14, 30, 60, 100)
    private val qualityMilestones = listOf(80, 90, 95, 100)

    /**
     * latestLessonAccuracy may be null, which skips the quality milestone; now stamps every event
     * created in one call.
     */
    fun recompute(
        profile: UserLearningProfile,
        totalXp: Int,
        latestLessonAccuracy: Float?,
        now: Long = System.currentTimeMillis()
    ): JourneyComputationResult {
        val previousLevel = JourneyLevel.fromNumber(profile.currentJourneyLevel)
        val prevWords = profile.journeyWordsLearned
        val prevKanji = profile.journeyKanjiLearned
        // The stored grammar estimate is prevLessons * 2 + prevWords / 20 (estimateGrammar), so it
        // gives back the lesson count of the last stored recompute.
        val prevLessons = (profile.journeyGrammarLearned - prevWords / 20) / 2

        val words = profile.totalWordsReviewed
        val kanji = profile.totalKanjiLearned
        val grammar = estimateGrammar(profile.totalLessonsCompleted, words)

        // Highest level whose word, kanji and grammar targets are all met; a level with any
        // shortfall is skipped, even if the other counts exceed its targets.
        val currentLevel = currentLevelFor(words, kanji, grammar)
        // Looks up the entry after the current level, capped at the last entry, so at the top the
        // next level can be the current one.
        val nextLevel = JourneyLevel.entries.getOrElse((currentLevel.number + 1).coerceAtMost(JourneyLevel.entries.lastIndex)) { JourneyLevel.LEGEND }

        val wordBaseline = currentLevel.totalWordsTarget
        val kanjiBaseline = currentLevel.totalKanjiTarget
        val grammarBaseline = currentLevel.totalGrammarTarget

        // Clamping to 1 avoids dividing by zero when the next target equals the current one, as at
        // the top; then any count at or above the baseline fills that share.
        val wordNeed = (nextLevel.totalWordsTarget - wordBaseline).coerceAtLeast(1)
        val kanjiNeed = (nextLevel.totalKanjiTarget - kanjiBaseline).coerceAtLeast(1)
        val grammarNeed = (nextLevel.totalGrammarTarget - grammarBaseline).coerceAtLeast(1)

        // Progress towards the next level: words 55%, kanji 25%, grammar 20%
        val weighted = (((words - wordBaseline).coerceAtLeast(0).toFloat() / wordNeed).coerceIn(0f, 1f) * 0.55f +
            ((kanji - kanjiBaseline).coerceAtLeast(0).toFloat() / kanjiNeed).coerceIn(0f, 1f) * 0.25f +
            ((grammar - grammarBaseline).coerceAtLeast(0).toFloat() / grammarNeed).coerceIn(0f, 1f) * 0.20f)
            .coerceIn(0f, 1f)

        // Example: word baseline 100, next target 200 and 150 words give 0.5 × 0.55 = 0.275; with
        // kanji met (0.25) and no grammar gain, weighted is 0.525 and currentLevelXP is 52 of 100.
        val progress = JourneyProgress(
            currentLevel = currentLevel,
            wordsLearned = words,
            kanjiLearned = kanji,
            grammarLearned = grammar,
            xpTotal = totalXp,
            currentLevelXP = (weighted * 100).toInt().coerceIn(0, 100),
            levelXPRequired = 100,
            completedLessons = profile.totalLessonsCompleted,
            levelProgressFraction = weighted
        )

        // Fires only when the computed level is above the stored one; a jump of several levels
        // yields one event from the stored level to the new one, carrying the new level's unlocks.
        val levelUp = if (currentLevel.number > previousLevel.number && (profile.lastLevelUpAt == 0L || profile.currentJourneyLevel < currentLevel.number)) {
            JourneyLevelUpEvent(previousLevel, currentLevel, progress, unlocksFor(currentLevel), now)
        } else null

        val milestones = mutableListOf<JourneyMilestoneEvent>()

        // At most one milestone per kind per call; events are added as words, kanji, streak, then
        // quality, and throttledMilestones sees that order.
        crossedMilestone(prevWords, words, wordMilestones)?.let { value ->
            milestones += JourneyMilestoneEvent(JourneyMilestoneType.WORDS, "Vocabulary milestone", "$value words learned", value, now)
        }
        crossedMilestone(prevKanji, kanji, kanjiMilestones)?.let { value ->
            milestones += JourneyMilestoneEvent(JourneyMilestoneType.KANJI, "Kanji milestone", "$value kanji learned", value, now)
        }
        // Lesson counts are checked against the streak thresholds, with prevLessons rebuilt from
        // the stored grammar estimate.
        crossedMilestone(prevLessons, profile.totalLessonsCompleted, streakMilestones)?.let { value ->
            milestones += JourneyMilestoneEvent(JourneyMilestoneType.STREAK, "Study streak milestone", "$value lessons completed", value, now)
        }

        // Accuracy is truncated to Int and measured from 0, so the lowest threshold reached is
        // reported: 96.5 gives 80, and 79.9 gives none.
        latestLessonAccuracy?.let { acc ->
            crossedMilestone(0, acc.toInt(), qualityMilestones)?.let { value ->
                milestones += JourneyMilestoneEvent(JourneyMilestoneType.LESSON_QUALITY, "Quality milestone", "$value% lesson accuracy", value, now)
            }
        }

        return JourneyComputationResult(progress = progress, levelUp = levelUp, milestones = milestones)
    }

    /**
     * Returns nothing while less than minGapMs has passed since lastShownAt (0 counts as never
     * shown); otherwise returns only the first event. Example: lastShownAt 5000 and now 15000
     * leave a 10000 ms gap, under 12000, so nothing is returned.
     */
    fun throttledMilestones(events: List<JourneyMilestoneEvent>, lastShownAt: Long, now: Long = System.currentTimeMillis(), minGapMs: Long = 12_000L): List<JourneyMilestoneEvent> {
        if (events.isEmpty()) return emptyList()
        if (lastShownAt != 0L && now - lastShownAt < minGapMs) return emptyList()
        return listOf(events.first())
    }

    // Rough grammar-point estimate derived from lessons and words
    private fun estimateGrammar(lessonsCompleted: Int, wordsLearned: Int): Int {
        // Example: 5 lessons and 100 words give 10 + 5 = 15; the clamp stops negative inputs from
        // producing a negative count.
        return (lessonsCompleted * 2 + wordsLearned / 20).coerceAtLeast(0)
    }

    private fun currentLevelFor(words: Int, kanji: Int, grammar: Int): JourneyLevel {
        // Reversed so the highest qualifying level wins; SEED is the fallback when none qualifies.
        return JourneyLevel.entries.asReversed().firstOrNull {
            words >= it.totalWordsTarget && kanji >= it.totalKanjiTarget && grammar >= it.totalGrammarTarget
        } ?: JourneyLevel.SEED
    }

    private fun crossedMilestone(previous: Int, current: Int, milestones: List<Int>): Int? {
        // No gain, or a drop, yields no milestone.
        if (current <= previous) return null
        // Returns the lowest threshold above previous and at most current; if several are crossed,
        // only that one is returned, so 20 to 60 words gives 25, not 50.
        return milestones.firstOrNull { it > previous && current >= it }
    }

    /**
     * The when has no else branch, so it must cover every JourneyLevel and a new level will not
     * compile until its unlocks are listed here.
     */
    private fun unlocksFor(level: JourneyLevel): List<String> = when (level) {
        JourneyLevel.SEED -> listOf("2-choice lessons", "Basic hiragana deck")
        JourneyLevel.SPROUT -> listOf("4-choice quizzes", "Audio speed controls")
        JourneyLevel.EXPLORER -> listOf("Track roadmap", "Daily milestone prompts")
        JourneyLevel.ADVENTURER -> listOf("Writing drills", "Combo reactions")
        JourneyLevel.WARRIOR -> listOf("Grammar challenges", "Harder reviews")
        JourneyLevel.SAMURAI -> listOf("Track specialization", "Advanced pacing")
        JourneyLevel.SCHOLAR -> listOf("Kanji-heavy path", "Deep review insights")
        JourneyLevel.SENSEI -> listOf("Lesson mastery gates", "Mentor tips")
        JourneyLevel.MASTER -> listOf("Master trials", "Legend challenges")
        JourneyLevel.LEGEND -> listOf("Endless mastery mode", "Legacy roadmap badge")
    }
}
