/*
 * Renders one Material 3 navigation bar item for each entry of bottomNavItems inside the caller's
 * Row, working out per item whether the current destination selects it. A tap goes through
 * bottomNavOnClick, which navigates to the item's route and pops back to mainContentRootRoute.
 * bottomNavIcon and bottomNavLabel draw the emoji and text, enlarging or bolding them when
 * selected. Colours switch between japanesePrimary and the theme's onSurfaceVariant.
 */
package com.fenletro.japanese.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination.Companion.hierarchy
import com.fenletro.japanese.core.ui.theme.japanesePrimary

@Composable
fun RowScope.AppNavBarItems(
    currentDestination: NavDestination?,
    navController: NavHostController,
) {
    // hierarchy walks the current destination and its parent graphs, so a match on an enclosing
    // graph's route also selects the tab; a null currentDestination leaves every item unselected.
    bottomNavItems.forEach { item ->
        // Every "home/..." route counts as the home tab.
        val selected =
            currentDestination?.hierarchy?.any {
                // Example: an item routed "home/main" is selected while the user is on
                // "home/lesson". A hierarchy entry with a null route never matches.
                if (item.route.startsWith("home/")) {
                    it.route?.startsWith("home/") == true
                } else {
                    it.route == item.route
                }
            } == true
        NavigationBarItem(
            selected = selected,
            onClick = { bottomNavOnClick(navController, item) },
            icon = { bottomNavIcon(item, selected) },
            label = { bottomNavLabel(item, selected) },
            colors =
                NavigationBarItemDefaults.colors(
                    selectedIconColor = japanesePrimary,
                    selectedTextColor = japanesePrimary,
                    indicatorColor = japanesePrimary.copy(alpha = 0.12f),
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
        )
    }
}

internal fun bottomNavOnClick(navController: NavHostController, item: BottomNavItem) {
    navController.navigate(item.route) {
        // Popping to the root before navigating keeps repeated tab switches from piling up
        // screens; launchSingleTop avoids a second copy when the current tab is tapped, and
        // restoreState brings back state saved for that route.
        popUpTo(mainContentRootRoute, PopUpToSaveState)
        launchSingleTop = true
        restoreState = true
    }
}

@Composable
internal fun bottomNavIcon(item: BottomNavItem, isSelected: Boolean) {
    Text(item.emoji, fontSize = if (isSelected) 22.sp else 18.sp)
}

@Composable
internal fun bottomNavLabel(item: BottomNavItem, isSelected: Boolean) {
    Text(item.label, fontSize = 11.sp, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)
}
