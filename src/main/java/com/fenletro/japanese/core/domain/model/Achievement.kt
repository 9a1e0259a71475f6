/*
 * Immutable achievement record, locked with a null unlockedAt by default.
 */
package com.fenletro.japanese.core.domain.model

data class Achievement(
    val id: String,
    val title: String,
    val description: String,
    val isUnlocked: Boolean = false,
    val unlockedAt: Long? = null
)
