/*
 * Draws a pitch-accent diagram for a word: a row of dots set high or low and joined by lines,
 * above the word's characters in large bold text. The word is split into single characters, and
 * each character is treated as one mora. A Canvas gives each mora an equal-width slot and places a
 * dot in it. A Row below lays out the same characters. Only the pitch pattern number decides which
 * dots sit high.
 */
package com.fenletro.japanese.core.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.ui.theme.japaneseAccent

@Composable
fun PitchAccentVisualizer(
    word: String,
    pitchPattern: Int, // 1-based index of mora where drop occurs (0 for heiban)
    modifier: Modifier = Modifier,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    lineColor: Color = japaneseAccent
) {
    // Each Char becomes its own mora, so the number of dots always equals the number of
    // characters.
    val moras = word.map { it.toString() }
    val moraCount = moras.size

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The visualizer line
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // An empty word gives a division by zero here, which yields an infinite float
                    // width, but the loop below then runs zero times, so nothing is drawn.
                    val moraWidth = size.width / moraCount
                    val topY = size.height * 0.2f
                    val bottomY = size.height * 0.8f
                    val radius = 4.dp.toPx()

                    for (i in 0 until moraCount) {
                        // Pattern 0 keeps only the first mora low, and 1 keeps only the first mora
                        // high. Any other value raises indices 1 through pitchPattern − 1. For
                        // example, four moras with pattern 3 give low, high, high, low. A pattern
                        // at or beyond the mora count leaves all but the first high, and a
                        // negative pattern leaves all low.
                        val isHigh = when (pitchPattern) {
                            0 -> i > 0 // Heiban
                            1 -> i == 0 // Atamadaka
                            else -> i > 0 && i < pitchPattern // Odaka/Nakadaka
                        }

                        // Centres the dot in its slot: with a 300 px width and 3 moras, the dots
                        // land at x = 50, 150 and 250.
                        val x = i * moraWidth + moraWidth / 2
                        val y = if (isHigh) topY else bottomY

                        // Draw dot
                        drawCircle(
                            color = lineColor,
                            radius = radius,
                            center = Offset(x, y)
                        )

                        // Draw connecting line to next mora
                        if (i < moraCount - 1) {
                            // Applies the same rule as above to index i + 1. The branches for 0
                            // and 1 can return constants because the next mora is never the first.
                            val nextIsHigh = when (pitchPattern) {
                                0 -> true // Heiban
                                1 -> false // Atamadaka
                                else -> (i + 1) > 0 && (i + 1) < pitchPattern
                            }
                            val nextY = if (nextIsHigh) topY else bottomY
                            val nextX = (i + 1) * moraWidth + moraWidth / 2

                            drawLine(
                                color = lineColor,
                                start = Offset(x, y),
                                end = Offset(nextX, nextY),
                                strokeWidth = 2.dp.toPx()
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            // The mora characters
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                moras.forEach { mora ->
                    Text(
                        text = mora,
                        color = textColor,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
