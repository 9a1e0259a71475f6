/*
 * Draws the send icon from the loading flag: a small spinner while a reply is pending, else an
 * arrow, both in japanesePrimary.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.ui.theme.japanesePrimary

@Composable
private fun SendIndicator(isLoading: MutableState<Boolean>) {
    // askTutor sets this true and askChatReply sets it false, so the spinner spans one request.
    if (isLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = japanesePrimary,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "➤",
            color = japanesePrimary,
            fontSize = 20.sp
        )
    }
}
