/*
 * Checks the engagement rules: which combo lengths produce a message, which streak text each day
 * band shows, and when lesson animations are on.
 */
package com.fenletro.japanese.core.ui.engagement

import com.fenletro.japanese.core.ui.audio.LessonEngagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EngagementRulesTest {

    @Test
    fun comboCountsRunsAndReportsOnlyBrokenCombosOfThreeOrMore() {
        val combo = ComboTracker()
        val messages = List(15) { combo.onCorrect() }
        assertEquals(15, combo.comboFlow.value)
        // Indices of non-null messages plus one are the run lengths that produced a message: 3, 5,
        // 10 and 15.
        assertEquals(listOf(3, 5, 10, 15), messages.indices.filter { messages[it] != null }.map { it + 1 })
        assertEquals("Combo broken. The memory remains.", combo.onWrong())
        assertEquals(0, combo.comboFlow.value)
        combo.onCorrect(); combo.onCorrect()
        // A run of 2 ends with no message; only runs of 3 or more report a broken combo.
        assertNull(combo.onWrong())
    }

    @Test
    fun streakMessagesFollowTheirBands() {
        val bands = mapOf(0 to "Start", 1 to "Day 1", 2 to "on the board", 6 to "3 days", 7 to "ONE WEEK",
            29 to "14 days", 30 to "30 DAYS", 364 to "100 days", 365 to "365 days")
        // Each entry pairs a day count with text its message must contain. For example, 6 days
        // still shows the 3-day text and 364 days the 100-day text.
        bands.forEach { (days, text) -> assertTrue("$days", StreakPersonality.message(days).contains(text)) }
    }

    @Test
    fun systemReduceMotionOverridesTheUsersAnimationChoice() {
        // Animations are on only with the user setting on and system reduce-motion off.
        assertTrue(LessonEngagement().useAnimations)
        assertFalse(LessonEngagement(reduceMotionSystem = true).useAnimations)
        assertFalse(LessonEngagement(lessonAnimationsUser = false).useAnimations)
    }
}
