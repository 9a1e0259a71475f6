/*
 * Shows the level-up content for levelNumber, centred in a full-screen column, with a Continue
 * button below it that only calls onBack. The screen keeps no state, so the caller decides where
 * going back leads.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenletro.japanese.feature.profile.LevelUpOverlayContent

/** The level_up/{levelNumber} screen: the level reached, and Continue to go back. */
@Composable
fun LevelUpScreen(levelNumber: Int, onBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LevelUpOverlayContent(levelNumber)
        Button(onClick = onBack) { Text("Continue") }
    }
}
