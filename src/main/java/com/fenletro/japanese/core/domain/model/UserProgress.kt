/*
 * Immutable value holding a learner's xp, level, streak, gems and last-active time.
 */
package com.fenletro.japanese.core.domain.model

data class UserProgress(
    val xp: Int = 0,
    val level: Int = 1,
    val streak: Int = 0,
    val gems: Int = 0,
    val lastActiveDate: Long = 0
)
