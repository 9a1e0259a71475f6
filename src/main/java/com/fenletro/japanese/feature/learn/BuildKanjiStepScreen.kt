/*
 * Shows a puzzle where the learner taps radical tiles to assemble the kanji for a given meaning,
 * then presses a button to check the pick. Picks are stored as tile indices into
 * step.availableRadicals and turned into radicals on each recomposition, which feeds both the
 * preview box and the check. A correct check sets hasWon once, and that flag then drives the rest
 * of the screen: tiles lock, the preview turns into the finished character, and the button
 * switches from checking to calling onNext. A wrong check calls onMistake and clears every pick,
 * so the learner starts over.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.Radical
import com.fenletro.japanese.core.ui.theme.JapanesePrimary
import com.fenletro.japanese.core.ui.theme.SuccessGreen

/**
 * Interactive step where the learner selects individual radicals to form a full Kanji.
 */
@Composable
fun BuildKanjiStepScreen(
    step: LessonStep.BuildKanjiStep,
    onNext: () -> Unit,
    onMistake: () -> Unit
) {
    // The target kanji's own radicals form the answer key that the selection is compared against;
    // the tiles come from step.availableRadicals instead.
    val kanji = step.kanji
    val radicals = kanji.radicals

    // These are not keyed on step, so they persist only while this call stays at the same place in
    // the composition.
    // Picks are tile indices, so equal radicals (森 has three 木) are picked one tile at a time.
    var selectedTiles by remember { mutableStateOf<List<Int>>(emptyList()) }
    // This list keeps tap order, so the preview row shows radicals in the order they were picked.
    // For example, tiles [2, 0] show tile 2's symbol first.
    val selectedRadicals: List<Radical> = selectedTiles.map { step.availableRadicals[it] }
    // Nothing in this screen sets hasWon back to false, so once the kanji is solved it stays
    // solved while this state lives.
    var hasWon by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Build the Kanji",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "Select the correct radicals for '${kanji.meaning}'",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Target Display
        Box(
            modifier = Modifier
                .size(160.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(if (hasWon) SuccessGreen.copy(alpha = 0.1f) else MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            // The lambda reads `won` rather than hasWon, so during the transition each side draws
            // the state it belongs to: the old radical row fades out while the kanji fades in.
            AnimatedContent(
                targetState = hasWon,
                label = "kanji_reveal"
            ) { won ->
                if (won) {
                    Text(
                        text = kanji.character,
                        fontSize = 90.sp,
                        fontWeight = FontWeight.Bold,
                        color = SuccessGreen
                    )
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With no picks this row is empty, leaving the preview box blank until the
                        // first tap.
                        selectedRadicals.forEach { 
                            Text(text = it.symbol, fontSize = 40.sp, color = MaterialTheme.colorScheme.onSurface)
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Radical Selection Grid
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            val availableRadicals = step.availableRadicals
            // Each tile's position in this list is the index stored in selectedTiles, so two tiles
            // with the same symbol stay separate picks.
            itemsIndexed(availableRadicals) { index, radical ->
                val isSelected = index in selectedTiles
                
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            if (isSelected) JapanesePrimary else MaterialTheme.colorScheme.surface
                        )
                        // Tapping toggles the radical in the current selection
                        .clickable(enabled = !hasWon) {
                            // Indices are never duplicated, so removing one index drops exactly
                            // that tile. For example, [2, 0] with tile 2 tapped again becomes [0].
                            // Taps are ignored after winning because of enabled = !hasWon.
                            selectedTiles = if (isSelected) selectedTiles - index else selectedTiles + index
                        }
                        .padding(4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = radical.symbol,
                        color = if (isSelected) Color.White else JapanesePrimary,
                        style = MaterialTheme.typography.titleLarge,
                        fontSize = 24.sp
                    )
                }
            }
        }

        // Weight takes up the leftover height of the column, which pins the button to the bottom
        // of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            onClick = {
                if (hasWon) {
                    // After a win the same button only moves on, and it does not check the answer
                    // again.
                    onNext()
                } else {
                    // Validate selection length vs required
                    // Order is ignored, counts are not: with required radicals [A, B], picking B
                    // then A passes, and 木 木 木 needs three 木 tiles.
                    if (selectedRadicals.groupingBy { it }.eachCount() == radicals.groupingBy { it }.eachCount()) {
                        hasWon = true
                    } else {
                        onMistake()
                        // Clearing after the mistake callback means a failed attempt is never kept
                        // as a partial answer, and the next check needs a full new selection.
                        selectedTiles = emptyList()
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (hasWon) SuccessGreen else JapanesePrimary
            )
        ) {
            // The label follows hasWon alongside the container color, so the button looks and acts
            // as "check" before a win and "continue" after it.
            Text(
                text = if (hasWon) "CONTINUE" else "CHECK",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
