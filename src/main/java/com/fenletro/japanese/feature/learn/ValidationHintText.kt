/*
 * Shows the validation hint as small, centered body text in the error-container content colour, or
 * a generic retry message when no hint is given.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

@Composable
private fun ValidationHintText(validationHint: String?) {
    // A null hint still renders the default sentence rather than an empty line.
    Text(
        text = validationHint ?: "Adjust your strokes and try again.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onErrorContainer,
        textAlign = TextAlign.Center
    )
}
