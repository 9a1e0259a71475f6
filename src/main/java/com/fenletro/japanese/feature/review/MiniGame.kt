/*
 * Lists the six review mini-games, each with a label, an emoji, a one-line description and a theme
 * color for display. The colors come from the shared theme, and three of them are reused, each
 * shared by two games.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.ui.graphics.Color
import com.fenletro.japanese.core.ui.theme.japaneseAccentDark
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen

enum class MiniGame(val label: String, val emoji: String, val desc: String, val color: Color) {
    MATCH("Word Match", "🎯", "Match Japanese words to meanings", japanesePrimary),
    SPEED("Speed Challenge", "⚡", "Answer as fast as you can!", japaneseAccentDark),
    QUIZ("Listening Quiz", "🎧", "Choose what you heard", successGreen),
    FLASHCARD("Flashcard Sprint", "🔄", "Swipe through cards in 60 seconds", japanesePrimary),
    AUDIO_TAP("Audio Tap", "🔊", "Hear the word, tap the right answer", japaneseAccentDark),
    SPELLING("Speed Spelling", "⌨️", "Type the romaji as fast as you can", successGreen)
}
