/*
 * Handles gestures on one path node. A tap opens the lesson for the node's row when unlocked and
 * shows a toast when locked. A long press passes the node to setDialogChar whatever the lock
 * state.
 */
package com.fenletro.japanese.feature.home

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar

/**
 * detectTapGestures keeps suspending until its coroutine is cancelled, so this must run inside a
 * pointer input block.
 */
internal suspend fun PointerInputScope.detectKanaPathTaps(
    ch: AlphabetPathChar,
    dialogChar: MutableState<AlphabetPathChar?>,
    unlocked: Boolean,
    context: Context,
    onOpenLesson: (String) -> Unit,
) {
    detectTapGestures(
        onTap = {
            if (!unlocked) {
                Toast
                    .makeText(
                        context,
                        "Complete previous characters to unlock",
                        Toast.LENGTH_SHORT,
                    ).show()
            } else {
                onOpenLesson(KanaRowLessonMap.lessonIdForRow(ch.rowIndex))
            }
        },
        onLongPress = { dialogChar.setDialogChar(ch) },
    )
}
