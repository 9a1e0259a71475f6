/*
 * Renders a lazy-list row by reading the element at the given index from an untyped list and
 * showing it as a padded achievement card.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.database.entity.AchievementEntity

class AchievementItem(private val items: List<Any>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each index passed in must hold an AchievementEntity, or the cast throws a
        // ClassCastException.
        val achievement = items[index] as AchievementEntity
        AchievementCard(
            achievement = achievement,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 5.dp)
        )
    }
}
