/*
 * Three display-only step screens put their content into one private InfoStep layout: a centred
 * column with a heading, the step's content and a full-width Continue button that calls
 * onContinue. The word and grammar screens read LocalLessonDisplay to hide romaji or translations,
 * while the kanji screen always shows every field it has. None of the screens keeps state.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.theme.japanesePrimary

// Steps that only show something and go on: a new word, a grammar point, a kanji.

@Composable
fun IntroStepScreen(step: LessonStep.IntroStep, languageCode: String, onContinue: () -> Unit) {
    // The display settings come from LocalLessonDisplay, so whatever provides that local decides
    // which optional lines appear.
    val display = LocalLessonDisplay.current
    InfoStep(title = "New word", onContinue = onContinue) {
        Text(step.word.target, fontSize = 56.sp, fontWeight = FontWeight.Bold)
        // A blank katakana string skips its line, and the stroke count appears only when it is
        // above zero.
        if (step.katakana.isNotBlank()) Text(step.katakana, style = MaterialTheme.typography.titleMedium)
        if (display.showRomaji) Text(step.word.romanized, style = MaterialTheme.typography.titleMedium)
        if (display.showTranslation) Text(step.word.translation, style = MaterialTheme.typography.titleLarge, color = japanesePrimary)
        if (step.strokeCount > 0) Text("${step.strokeCount} strokes", style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun GrammarExplanationStepScreen(step: LessonStep.GrammarExplanationStep, onContinue: () -> Unit) {
    val point = step.grammarPoint
    InfoStep(title = "Grammar", onContinue = onContinue) {
        Text(point.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(point.structure, style = MaterialTheme.typography.titleLarge, color = japanesePrimary)
        Text(point.meaning, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        // Each Spacer is itself a column child, so the column's 8 dp spacing falls on both sides
        // of it: 8 + 8 + 8 gives a 24 dp gap before each example.
        point.examples.forEach { ex ->
            Spacer(Modifier.height(8.dp))
            Text(ex.japanese, style = MaterialTheme.typography.titleMedium)
            // Each example reads the setting again, so a false showTranslation hides every English
            // line but keeps the Japanese ones.
            if (LocalLessonDisplay.current.showTranslation) Text(ex.english, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun KanjiIntroStepScreen(step: LessonStep.KanjiIntroStep, onContinue: () -> Unit) {
    val kanji = step.kanji
    InfoStep(title = "New kanji", onContinue = onContinue) {
        Text(kanji.character, fontSize = 88.sp, fontWeight = FontWeight.Bold)
        Text(kanji.meaning, style = MaterialTheme.typography.titleLarge, color = japanesePrimary)
        // Readings are joined with the ideographic comma, so ["a", "b"] shows "On: a、b". An empty
        // list hides the line.
        if (kanji.onyomi.isNotEmpty()) Text("On: ${kanji.onyomi.joinToString("、")}")
        if (kanji.kunyomi.isNotEmpty()) Text("Kun: ${kanji.kunyomi.joinToString("、")}")
        // Radicals read like "X (one) + Y (two)", each symbol followed by its meaning.
        if (kanji.radicals.isNotEmpty()) Text(kanji.radicals.joinToString(" + ") { "${it.symbol} (${it.meaning})" })
    }
}

/**
 * The 24 dp spacer gets 8 dp of column spacing on each side, which leaves 40 dp between the
 * content and Continue.
 */
@Composable
private fun InfoStep(title: String, onContinue: () -> Unit, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.labelLarge, color = japanesePrimary)
        content()
        Spacer(Modifier.height(24.dp))
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth().height(52.dp)) { Text("Continue") }
    }
}
