/*
 * Milestone kinds; the engine counts STREAK in completed lessons, not days.
 */
package com.fenletro.japanese.feature.home

enum class JourneyMilestoneType { WORDS, KANJI, STREAK, LESSON_QUALITY }
