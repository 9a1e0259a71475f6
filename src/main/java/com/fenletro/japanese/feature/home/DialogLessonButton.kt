/*
 * Opens the lesson mapped to the character's row through KanaRowLessonMap, then clears the dialog
 * character, all as one no-argument callback.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.runtime.MutableState
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar

internal class DialogLessonButton(
    private val onOpenLesson: (String) -> Unit,
    private val ch: AlphabetPathChar,
    private val dialogChar: MutableState<AlphabetPathChar?>,
) : () -> Unit {
    override fun invoke() {
        onOpenLesson(KanaRowLessonMap.lessonIdForRow(ch.rowIndex))
        dialogChar.setDialogChar(null)
    }
}
