package com.fenletro.japanese.core.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A brief check-mark pop for a correct answer. */
@Composable
fun CorrectCelebration(visible: Boolean, modifier: Modifier = Modifier) {
    // AnimatedVisibility's default enter and exit transitions apply, so toggling visible animates
    // the mark both in and out.
    AnimatedVisibility(visible = visible, modifier = modifier) {
        // A 72 sp glyph sits in a fixed 88 dp box.
        Text("\u2713", modifier = Modifier.size(88.dp), fontSize = 72.sp, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
    }
}
