/*
 * Holds one profile badge's display text, rarity and unlock state, locked by default.
 */
package com.fenletro.japanese.feature.profile

data class Badge(
    val id: String,
    val emoji: String,
    val title: String,
    val description: String,
    val unlockCondition: String,
    val rarity: String,
    val unlocked: Boolean = false
)
