package com.fenletro.japanese.navigation

/**
 * Private, so it can only be used in this file.
 */
private data class BottomNavItem(
    val route: String,
    val label: String,
    val emoji: String
)
