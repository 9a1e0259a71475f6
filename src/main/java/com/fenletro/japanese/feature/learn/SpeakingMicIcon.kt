/*
 * Renders one glyph, written as a Unicode escape, at 36.sp with no receiver.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * The two escapes form one surrogate pair, so this Text holds a single code point.
 */
internal val SpeakingMicIcon: @Composable () -> Unit = {
    Text("\uD83C\uDFA4", fontSize = 36.sp)
}
