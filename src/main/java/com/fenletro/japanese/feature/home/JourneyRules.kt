/*
 * Maps journey levels to lesson settings and recommended lesson types, and maps a lesson's order
 * to the level it belongs to. capabilityFor and recommendedLessonTypes name the lower levels one
 * by one and give all higher levels everything through else. mappedJourneyLevelForLesson splits
 * lesson order into levels by fixed upper bounds.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.domain.model.JourneyLevel
import com.fenletro.japanese.core.domain.model.Lesson
import com.fenletro.japanese.core.domain.model.LessonType

object JourneyRules {
    /**
     * Only the four lowest levels are set one by one; multiple-choice options go 2, 2, 3, 4 and
     * the other switches turn on step by step.
     */
    fun capabilityFor(level: JourneyLevel): JourneyCapabilityConfig = when (level) {
        JourneyLevel.SEED -> JourneyCapabilityConfig(
            mcqOptions = 2,
            showAudio = false,
            showSlowAudio = false,
            showWriting = false,
            grammarChallenges = false,
            harderReview = false
        )
        JourneyLevel.SPROUT -> JourneyCapabilityConfig(
            mcqOptions = 2,
            showAudio = true,
            showSlowAudio = false,
            showWriting = false,
            grammarChallenges = false,
            harderReview = false
        )
        JourneyLevel.EXPLORER -> JourneyCapabilityConfig(
            mcqOptions = 3,
            showAudio = true,
            showSlowAudio = true,
            showWriting = true,
            grammarChallenges = false,
            harderReview = false
        )
        // ADVENTURER already equals the else configuration, whose positional arguments follow the
        // named order above.
        JourneyLevel.ADVENTURER -> JourneyCapabilityConfig(
            mcqOptions = 4,
            showAudio = true,
            showSlowAudio = true,
            showWriting = true,
            grammarChallenges = true,
            harderReview = true
        )
        else -> JourneyCapabilityConfig(4, true, true, true, true, true)
    }

    /**
     * Levels above ADVENTURER get every LessonType, including any added later.
     */
    fun recommendedLessonTypes(level: JourneyLevel): Set<LessonType> = when (level) {
        JourneyLevel.SEED, JourneyLevel.SPROUT -> setOf(LessonType.VOCABULARY, LessonType.LISTENING, LessonType.MIXED)
        JourneyLevel.EXPLORER, JourneyLevel.ADVENTURER -> setOf(LessonType.VOCABULARY, LessonType.LISTENING, LessonType.WRITING, LessonType.SENTENCE, LessonType.MIXED)
        else -> LessonType.entries.toSet()
    }

    /**
     * Bounds are inclusive and checked from lowest up, so order 10 is EXPLORER, 11 is ADVENTURER,
     * zero or negative is SEED, and above 50 is LEGEND.
     */
    fun mappedJourneyLevelForLesson(lesson: Lesson): JourneyLevel = when {
        lesson.order <= 3 -> JourneyLevel.SEED
        lesson.order <= 6 -> JourneyLevel.SPROUT
        lesson.order <= 10 -> JourneyLevel.EXPLORER
        lesson.order <= 14 -> JourneyLevel.ADVENTURER
        lesson.order <= 20 -> JourneyLevel.WARRIOR
        lesson.order <= 26 -> JourneyLevel.SAMURAI
        lesson.order <= 34 -> JourneyLevel.SCHOLAR
        lesson.order <= 42 -> JourneyLevel.SENSEI
        lesson.order <= 50 -> JourneyLevel.MASTER
        else -> JourneyLevel.LEGEND
    }
}
