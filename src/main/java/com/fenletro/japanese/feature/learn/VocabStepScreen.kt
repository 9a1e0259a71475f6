/*
 * Shows one vocabulary step as a flashcard that the learner taps to turn from the target word to
 * its translation, romanization, an optional story and an example, then confirms to move on. A
 * single remembered flipped flag drives the rest: the swap of the top label, the animated Y
 * rotation, the shadow depth and whether the confirm button is enabled. Which face is drawn
 * follows the animated angle rather than the flag. Display choices come from LocalLessonDisplay,
 * and the praise and story text come from FunContentManager, each fetched once per word and track.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.engagement.FunContentManager
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import androidx.compose.runtime.Composable

/**
 * step supplies the word shown on both faces, and trackIdForFun selects the FunContentManager
 * content; onComplete is reachable only through the button, which is enabled only while flipped is
 * true, so flipping the card back to the front disables it again.
 */
@Composable
fun VocabStepScreen(step: LessonStep.VocabStep, trackIdForFun: String, onComplete: () -> Unit) {
    val lessonDisplay = LocalLessonDisplay.current
    // Held with remember rather than rememberSaveable, so the flip survives recomposition but is
    // not kept across a configuration change.
    var flipped by remember { mutableStateOf(false) }
    // Keyed on the word id and track id, so the reaction is chosen once per word and not picked
    // again on each recomposition that a flip causes; a new word or track fetches a fresh one.
    val praiseText = remember(step.word.id, trackIdForFun) { FunContentManager.getCorrectReaction(trackIdForFun) }
    // May be null, in which case the back face leaves out the story text and its spacer.
    val vocabStory = remember(step.word.id, trackIdForFun) { FunContentManager.getVocabStory(step.word.id, trackIdForFun) }

    // Only "small" and "large" are matched, and any other key falls back to 88.sp; this size
    // applies only to the target word on the front face.
    val fontSize = when (lessonDisplay.fontSizeKey) {
        "small" -> 64.sp
        "large" -> 104.sp
        else -> 88.sp
    }

    // Flip animation
    val rotation by animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = tween(durationMillis = 550),
        label = "card_flip",
    )

    // The two weight(1f) spacers split the leftover height equally, which centres the fixed 340.dp
    // card between the top label and the button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Top label: section name before flipping, praise after
        AnimatedVisibility(visible = !flipped) {
            Text(
                text = "🇯🇵  Vocabulary",
                style = MaterialTheme.typography.labelMedium,
                color = japanesePrimary.copy(alpha = 0.7f),
            )
        }
        // Both labels sit in the Column together, so while one runs its exit animation and the
        // other its enter animation, both can briefly take up space at once.
        AnimatedVisibility(visible = flipped) {
            Text(
                text = "✓  $praiseText",
                style = MaterialTheme.typography.labelMedium,
                color = japanesePrimary,
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // ─── Card ───
        val cardShape = RoundedCornerShape(28.dp)
        // clickable is the last modifier and toggles flipped on every tap, even mid-turn;
        // animateFloatAsState then retargets from the current angle toward 0 or 180 instead of
        // restarting.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(340.dp)
                .shadow(
                    elevation = if (flipped) 16.dp else 8.dp,
                    shape = cardShape,
                    ambientColor = japanesePrimary.copy(alpha = 0.12f),
                    spotColor = japanesePrimary.copy(alpha = 0.18f),
                )
                .clip(cardShape)
                .graphicsLayer {
                    // The angle moves between 0 and 180 over the 550 ms tween whenever flipped
                    // changes.
                    rotationY = rotation
                    // cameraDistance is given in pixels, so scaling by density keeps the
                    // perspective the same across screens; for example, at a density of 2.0 it is
                    // 24.
                    cameraDistance = 12 * density
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = { flipped = !flipped },
                ),
        ) {
            // The face is picked from the live angle, not from flipped, so the swap happens at 90
            // degrees while the card is edge-on. At 120 the back is drawn, and on the way back the
            // front returns once the angle reaches 90 or less.
            if (rotation > 90f) {
                // Back face (counter-rotated so its content isn't mirrored)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    japanesePrimary.copy(alpha = 0.92f),
                                    japanesePrimary.copy(alpha = 0.75f),
                                ),
                            ),
                        ).graphicsLayer { rotationY = 180f },
                    contentAlignment = Alignment.Center,
                ) {
                    // Each optional line keeps its spacer inside its own if, so turning off
                    // showTranslation or showRomaji leaves no empty gap; with both off, only the
                    // divider, the optional story and the example line remain.
                    Column(
                        modifier = Modifier.padding(32.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Translation (big, white)
                        if (lessonDisplay.showTranslation) {
                            Text(
                                text = step.word.translation,
                                style = MaterialTheme.typography.displaySmall,
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }

                        // Romaji
                        if (lessonDisplay.showRomaji) {
                            Text(
                                text = step.word.romanized,
                                style = MaterialTheme.typography.titleLarge,
                                color = Color.White.copy(alpha = 0.8f),
                                textAlign = TextAlign.Center,
                            )
                            Spacer(modifier = Modifier.height(20.dp))
                        }

                        // Divider
                        HorizontalDivider(
                            modifier = Modifier.fillMaxWidth(0.5f),
                            thickness = 1.dp,
                            color = Color.White.copy(alpha = 0.3f),
                        )

                        // This spacer is always present, so the divider keeps a 20.dp gap below it
                        // even when there is no story.
                        Spacer(modifier = Modifier.height(20.dp))

                        // Fun story from manager
                        vocabStory?.let { story ->
                            Text(
                                text = story,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    fontStyle = FontStyle.Italic,
                                ),
                                color = Color.White.copy(alpha = 0.78f),
                                textAlign = TextAlign.Center,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // Always shown: it repeats the front-face target word in quotes with a
                        // full-width exclamation mark, not a separate example sentence from the
                        // step.
                        Text(
                            text = "e.g. \"${step.word.target}！\"",
                            style = MaterialTheme.typography.bodyMedium,
                            color = Color.White.copy(alpha = 0.65f),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            } else {
                // Front face (Japanese character)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    // The front face has no optional parts: the word, whose size comes from
                    // fontSize, the badge and the hint are always drawn.
                    Column(
                        modifier = Modifier.padding(32.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Big Japanese character
                        Text(
                            text = step.word.target,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Badge
                        Surface(
                            shape = RoundedCornerShape(50),
                            color = japanesePrimary.copy(alpha = 0.12f),
                        ) {
                            // The badge text is fixed and is not tied to any progress or to
                            // whether the word has been seen before.
                            Text(
                                text = "New word",
                                style = MaterialTheme.typography.labelLarge,
                                color = japanesePrimary,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                            )
                        }

                        Spacer(modifier = Modifier.height(24.dp))

                        // Flip hint
                        Text(
                            text = "Tap to flip",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        )
                    }
                }
            }
        }

        // Matches the weight of the spacer above the card, so the card stays vertically centred
        // whether the top label is shown or hidden.
        Spacer(modifier = Modifier.weight(1f))

        // ─── Got it button ───
        val btnAlpha by animateFloatAsState(
            targetValue = if (flipped) 1f else 0.45f,
            label = "btn_alpha",
        )
        // disabledContainerColor equals the enabled colour, so the disabled state is shown only by
        // btnAlpha fading to 0.45, which uses the default spring because no animationSpec is
        // given, rather than by a grey container.
        Button(
            onClick = onComplete,
            enabled = flipped,
            modifier = Modifier.fillMaxWidth().height(56.dp).alpha(btnAlpha),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = japanesePrimary,
                disabledContainerColor = japanesePrimary,
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp),
        ) {
            Text(
                text = "I got it! →",
                style = MaterialTheme.typography.labelLarge,
            )
        }

        // Fixed bottom margin that keeps the button off the screen edge, outside the weighted
        // spacing.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
