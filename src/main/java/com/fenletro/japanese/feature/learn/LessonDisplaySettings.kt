package com.fenletro.japanese.feature.learn

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Learning preferences snapshot.
 */
data class LessonDisplaySettings(
    val showRomaji: Boolean        = true,
    val showFurigana: Boolean      = true,
    val showTranslation: Boolean   = true,
    val fontSizeKey: String        = "default",
    val audioSlow: Boolean         = false,
    val soundEffectsEnabled: Boolean    = true,
    val voiceReactionsEnabled: Boolean  = true,
    val lessonAnimationsEnabled: Boolean = true,
) {
    /** Resolved Japanese text size based on user's fontSize preference. */
    val japaneseTextSize: TextUnit
        get() = when (fontSizeKey) {
            "small"   -> 14.sp
            "large"   -> 24.sp
            else      -> 18.sp
        }
}
