/*
 * Holds fixed button and label contents as composable lambdas, grouped by screen. Nearly all are
 * RowScope extensions, matching the content slot of Material buttons, so they can be passed
 * straight in as content, as MiniGameHeader does with closeLabel. Because each is a single stored
 * value, a call site gets the same instance on every recomposition.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Fixed composable lambdas are held once in these objects, so each call site passes the same
 * instance on every recomposition instead of building a new one.
 */
internal object ComposableSingletons {

    /**
     * Labels for review-screen buttons: the empty-hub links, exit, the three ratings and DONE.
     */
    internal object ReviewScreenKt {
        internal val lambda_1: @Composable RowScope.() -> Unit =
            { Text("Start a lesson →", color = Color.White) }
        internal val lambda_2: @Composable RowScope.() -> Unit =
            { Text("Play a game →") }
        /**
         * lambda_3 and lambda_7 show the same text but are separate instances.
         */
        internal val lambda_3: @Composable RowScope.() -> Unit =
            { Text("← Exit") }
        /**
         * Unlike the inline rating labels in ReviewSession, these set no colour.
         */
        internal val lambda_4: @Composable RowScope.() -> Unit =
            { Text("Again", fontWeight = FontWeight.SemiBold) }
        internal val lambda_5: @Composable RowScope.() -> Unit =
            { Text("Hard", fontWeight = FontWeight.SemiBold) }
        internal val lambda_6: @Composable RowScope.() -> Unit =
            { Text("Easy", fontWeight = FontWeight.SemiBold) }
        internal val lambda_7: @Composable RowScope.() -> Unit =
            { Text("← Exit") }
        /**
         * White text in the labelLarge style taken from the current theme.
         */
        internal val lambda_8: @Composable RowScope.() -> Unit =
            { Text("DONE", color = Color.White, style = MaterialTheme.typography.labelLarge) }
    }

    /**
     * Labels for the game header's close button and for a set of mode options, each with a sample
     * word and a name.
     */
    internal object MiniGamesHubKt {
        internal val closeLabel: @Composable RowScope.() -> Unit =
            { Text("×") }
        internal val pickModeLabel: @Composable RowScope.() -> Unit =
            { Text("Pick one mode:") }
        /**
         * englishModeWord, audioModeWord and kanjiModeWord show identical text but are distinct
         * instances.
         */
        internal val englishModeWord: @Composable RowScope.() -> Unit =
            { Text("蛍 (ほたる)") }
        internal val englishModeLabel: @Composable RowScope.() -> Unit =
            { Text("English") }
        internal val audioModeWord: @Composable RowScope.() -> Unit =
            { Text("蛍 (ほたる)") }
        internal val audioModeLabel: @Composable RowScope.() -> Unit =
            { Text("Audio") }
        internal val kanjiModeWord: @Composable RowScope.() -> Unit =
            { Text("蛍 (ほたる)") }
        internal val kanjiModeLabel: @Composable RowScope.() -> Unit =
            { Text("Kanji") }
        /**
         * Only the English mode has a description label in this object.
         */
        internal val englishModeDescription: @Composable RowScope.() -> Unit =
            { Text("From hiragana to meaning, back to kanji. The classic.") }
        /**
         * Unlike its siblings, this one has no RowScope receiver, so it can be composed outside a
         * Row.
         */
        internal val futureLabel: @Composable () -> Unit =
            { Text("Future") }
        /**
         * The option count is fixed text, not derived from any data.
         */
        internal val optionCountLabel: @Composable RowScope.() -> Unit =
            { Text("4 options") }
    }
}
