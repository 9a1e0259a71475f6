package com.fenletro.japanese.navigation

/**
 * One bottom bar tab: its route, label and emoji icon.
 */
internal data class BottomNavItem(
    val route: String,
    val label: String,
    val emoji: String
)
