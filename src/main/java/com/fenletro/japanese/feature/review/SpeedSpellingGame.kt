/*
 * Runs a sixty-second spelling round. The player types romaji for the shown word, and CHECK scores
 * it through isSpellingCorrect, shows a tick or cross line with the right romaji, clears the field
 * and moves on. The countdown runs alongside, and the result screen appears once it hits zero or
 * the words run out.
 */
package com.fenletro.japanese.feature.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** Typed romaji is right when it matches the word's romaji, ignoring case and outer spaces. */
internal fun isSpellingCorrect(word: SpellingWord, typed: String): Boolean =
    typed.trim().equals(word.romaji.trim(), ignoreCase = true)

/** Speed Spelling: type the romaji of each word within 60 seconds; 10 points a right spelling. */
@Composable
internal fun SpeedSpellingGame(words: List<SpellingWord>, onFinish: (Int) -> Unit) {
    val timeLeft = remember { mutableIntStateOf(60) }
    val index = remember { mutableIntStateOf(0) }
    val score = remember { mutableIntStateOf(0) }
    val typed = remember { mutableStateOf("") }
    val feedback = remember { mutableStateOf<String?>(null) }
    // Started once, on first composition; 60 one-second ticks take timeLeft down to 0.
    LaunchedEffect(Unit) {
        while (timeLeft.intValue > 0) {
            delay(1000L)
            timeLeft.intValue--
        }
    }
    val word = words.getOrNull(index.intValue)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MiniGameHeader(MiniGame.SPELLING, "${timeLeft.intValue}s · ${score.intValue}", onFinish)
        // The feedback line sits above the game branch and is never reset, so the last answer's
        // line stays visible on the result screen too.
        feedback.value?.let { Text(it) }
        if (timeLeft.intValue <= 0 || word == null) MiniGameResult(score.intValue, onFinish)
        else {
            Text(word.japanese, style = MaterialTheme.typography.displaySmall)
            Text(word.meaning)
            OutlinedTextField(
                value = typed.value,
                onValueChange = { typed.value = it },
                label = { Text("Romaji") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // " Konnichiwa " against "konnichiwa" passes because both sides are trimmed and case
            // is ignored, but "kon nichiwa" fails because inner spaces count. The field is emptied
            // before the index moves, so the next word starts blank.
            Button(onClick = {
                val right = isSpellingCorrect(word, typed.value)
                if (right) score.intValue += 10
                feedback.value = (if (right) "✓ " else "✗ ") + "${word.japanese} = ${word.romaji}"
                typed.value = ""
                index.intValue++
            }) { Text("CHECK") }
        }
    }
}
