/*
 * Three fixed composable labels: a PREMIUM badge text, a close mark for a Row slot, and an upgrade
 * prompt. Both badge texts use the accent dark colour, the small label style and their own
 * padding, so the container that holds them supplies any background or shape.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenletro.japanese.core.ui.theme.japaneseAccentDark

/**
 * These lambdas capture nothing, so one shared instance serves every composition instead of a new
 * one being built on recomposition.
 */
object ComposableSingletonsAiHintOverlayKt {
    /**
     * JvmField exposes each lambda as a plain field, read without a getter call.
     */
    @kotlin.jvm.JvmField
    internal val premiumBadgeLabel: @Composable () -> Unit = @Composable {
        // The 8 by 3 dp padding sits inside the text, so the badge is the size of the word plus
        // that padding.
        Text(
            text = "PREMIUM",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = japaneseAccentDark,
            fontWeight = FontWeight.ExtraBold,
            style =
            MaterialTheme.typography.labelSmall,
        )
    }

    /**
     * The RowScope receiver lets this be passed to slots whose content is laid out in a Row, such
     * as button content.
     */
    @kotlin.jvm.JvmField
    internal val closeLabel: @Composable RowScope.() -> Unit = @Composable {
        // No colour is set, so the mark takes its colour from its style or from the enclosing
        // content colour.
        Text(
            text = "✕",
            style =
            MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * Unlike closeLabel, this has no RowScope receiver, so it fits plain composable slots. Its 14
     * by 7 dp padding makes a larger pill than the 8 by 3 dp of the premium badge.
     */
    @kotlin.jvm.JvmField
    internal val upgradeLabel: @Composable () -> Unit = @Composable {
        Text(
            text = "⭐ Upgrade to unlock AI hints",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
            color = japaneseAccentDark,
            fontWeight = FontWeight.Bold,
            style =
            MaterialTheme.typography.labelSmall,
        )
    }
}
