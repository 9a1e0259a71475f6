/*
 * Turns a streak length in days into a motivational message. The branches are checked in order,
 * and the first match wins.
 */
package com.fenletro.japanese.core.ui.engagement

object StreakPersonality {

    /**
     * Zero and negative counts both get the start message, and 365 or more falls to else. For
     * example, 13 gives the week message and 14 the next one.
     */
    fun message(streakDays: Int): String = when {
        streakDays <= 0  -> "Start a streak today — one lesson is enough to begin."
        streakDays == 1  -> "Day 1. Every master was once a beginner."
        streakDays in 2..2  -> "You're on the board. Keep the flame alive."
        // Each band's text names its lower bound, so 50 days still reads "30 DAYS".
        streakDays in 3..6  -> "3 days! You're building a HABIT. Beautiful and terrifying."
        streakDays in 7..13 -> "ONE WEEK! The Japanese learning spirits acknowledge you."
        streakDays in 14..29 -> "14 days. You're not stopping, are you. Good. Neither are we."
        streakDays in 30..99 -> "30 DAYS. This is no longer a hobby. This is a LIFESTYLE."
        streakDays in 100..364 -> "100 days. You basically live in Japan mentally."
        else -> "365 days. One full year. You absolute legend."
    }
}
