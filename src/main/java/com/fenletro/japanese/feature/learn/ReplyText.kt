/*
 * Renders the current tutor reply as small body text with 12 dp padding on every side.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun ReplyText(reply: MutableState<String>) {
    Text(
        text = reply.value,
        modifier = Modifier
            .padding(12.dp),
        style = MaterialTheme.typography.bodySmall
    )
}
