/*
 * Shows one lesson word as a tappable card that turns over in 3D to reveal its reading, romaji,
 * translation and example sentence, playing a flip sound and speaking the word each time the back
 * comes up. After the back has been shown for two seconds, three grade buttons appear. Choosing
 * one stores a quality number and shows a ReactionFace overlay. When that overlay completes, the
 * number is mapped to a FlashcardGrade, passed to onCommitGrade, and a Next button is revealed
 * that calls onAdvanceLesson. Every piece of per-card state is keyed on the word id, so a new word
 * starts unflipped and ungraded.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.domain.model.FlashcardGrade
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.audio.LessonEngagement
import com.fenletro.japanese.core.ui.audio.SoundManager
import com.fenletro.japanese.core.ui.audio.VoiceReactionManager
import com.fenletro.japanese.core.ui.audio.rememberJapaneseTts
import com.fenletro.japanese.core.ui.components.PitchAccentVisualizer
import com.fenletro.japanese.core.ui.engagement.ReactionFace
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import kotlinx.coroutines.delay

/**
 * Colours for the three grade buttons: Again and Hard are outlined in their colour, while Good is
 * filled green with white text.
 */
private val GradeAgainRed = Color(0xFFE53935)
private val GradeHardAmber = Color(0xFFFF8F00)
private val GradeEasyGreen = Color(0xFF43A047)

/**
 * Calls onCommitGrade at most once per displayed word, and only after the reaction overlay
 * finishes; onAdvanceLesson is reached only through the Next button, so the caller controls when
 * the lesson moves on.
 */
@Composable
fun FlashcardStepScreen(
    step: LessonStep.FlashcardStep,
    trackIdForFun: String,
    engagement: LessonEngagement,
    onCommitGrade: (FlashcardGrade) -> Unit,
    onAdvanceLesson: () -> Unit,
) {
    val appContext = LocalContext.current
    // Keyed on Unit, so this runs once when the screen enters composition and passes both audio
    // managers the application context; there is nothing to release on dispose.
    DisposableEffect(Unit) {
        SoundManager.init(appContext.applicationContext)
        VoiceReactionManager.init(appContext.applicationContext)
        onDispose {}
    }

    val lessonDisplay = LocalLessonDisplay.current
    // The speech controller is built with the slow-audio display preference, so that preference
    // sets the speed of the word spoken on each flip.
    val ttsController = rememberJapaneseTts(lessonDisplay.audioSlow)
    val wordId = step.word.id

    // The remember calls are keyed on the word id, so each flag restarts at its initial value when
    // a different word arrives. pendingSm2Quality holds 1, 2 or 5 from the moment a grade is
    // tapped until the overlay finishes.
    var isFlipped by remember(wordId) { mutableStateOf(false) }
    var hasAnswered by remember(wordId) { mutableStateOf(false) }
    var showGradeButtons by remember(wordId) { mutableStateOf(false) }
    var pendingSm2Quality by remember(wordId) { mutableStateOf<Int?>(null) }
    var showReactionOverlay by remember(wordId) { mutableStateOf(false) }
    var showNextButton by remember(wordId) { mutableStateOf(false) }

    // This is keyed on isFlipped, so each turn to the back replays the flip sound and speaks the
    // word; turning back to the front relaunches it but does nothing.
    LaunchedEffect(isFlipped) {
        if (isFlipped) {
            SoundManager.play(SoundManager.Sound.CARD_FLIP, enabled = engagement.playSounds)
            ttsController.speak(step.word.target)
        }
    }

    // Clears every per-card flag when the word id changes, so no overlay, grade buttons or Next
    // button carry over from the previous card.
    LaunchedEffect(step.word.id) {
        isFlipped = false
        hasAnswered = false
        showGradeButtons = false
        pendingSm2Quality = null
        showReactionOverlay = false
        showNextButton = false
    }

    // Grade buttons appear only after a short pause once the card shows its back.
    LaunchedEffect(isFlipped) {
        // Turning back to the front hides the buttons immediately. Because a key change cancels
        // the running effect, a pending delay is dropped: flip at 0 s, flip back at 1.5 s and flip
        // again at 2 s, and the buttons appear at 4 s.
        if (!isFlipped) {
            showGradeButtons = false
            return@LaunchedEffect
        }
        // The pause only starts while the card is still ungraded; once graded, the buttons section
        // is no longer drawn at all.
        if (!hasAnswered) {
            showGradeButtons = false
            delay(2000)
            showGradeButtons = true
        }
    }

    // Animates the card angle between 0 and 180 degrees over 500 ms. The drawn face is chosen from
    // this value rather than from isFlipped.
    val rotation by animateFloatAsState(
        targetValue = if (isFlipped) 180f else 0f,
        animationSpec = tween(500),
        label = "flip",
    )

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .aspectRatio(0.75f)
                    .graphicsLayer {
                        // Scaling the camera distance by screen density keeps the depth of the 3D
                        // turn similar on screens of different density.
                        rotationY = rotation
                        cameraDistance = 12f * density
                    }
                    .clickable { if (!hasAnswered) isFlipped = !isFlipped },
                shape = RoundedCornerShape(24.dp),
                color = MaterialTheme.colorScheme.surface,
                shadowElevation = 8.dp,
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The front content is swapped for the back once the animated angle passes 90
                    // degrees, while the card is edge-on. For example, at 95 degrees partway
                    // through a flip, the back is already drawn.
                    if (rotation <= 90f) {
                        Text(
                            text = step.word.target,
                            fontSize = lessonDisplay.japaneseTextSize,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                    } else {
                        // The parent is rotated by about 180 degrees, so this extra 180-degree
                        // turn makes the back's text read the right way round instead of mirrored.
                        Column(
                            modifier = Modifier
                                .graphicsLayer { rotationY = 180f }
                                .padding(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            val pattern = step.word.pitchAccentPattern
                            // When the word has a pitch-accent pattern, the visualizer replaces
                            // the plain bold word; otherwise the word is shown as text.
                            if (pattern != null) {
                                PitchAccentVisualizer(word = step.word.target, pitchPattern = pattern)
                            } else {
                                Text(
                                    text = step.word.target,
                                    fontSize = lessonDisplay.japaneseTextSize,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                            Spacer(Modifier.height(8.dp))
                            // Romaji is shown in square brackets when enabled. The gap below is 24
                            // dp with romaji and 12 dp without it.
                            if (lessonDisplay.showRomaji) {
                                Text(
                                    text = "[${step.word.romanized}]",
                                    fontSize = 18.sp,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                Spacer(Modifier.height(24.dp))
                            } else {
                                Spacer(Modifier.height(12.dp))
                            }
                            if (lessonDisplay.showTranslation) {
                                Text(
                                    text = step.word.translation,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = japanesePrimary,
                                )
                            }
                            // The example block appears only for a non-blank Japanese example. The
                            // English line also needs a non-blank text and translations turned on.
                            if (step.exampleJa.isNotBlank()) {
                                Spacer(Modifier.height(24.dp))
                                HorizontalDivider()
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    text = step.exampleJa,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center,
                                )
                                if (step.exampleEn.isNotBlank() && lessonDisplay.showTranslation) {
                                    Spacer(Modifier.height(8.dp))
                                    Text(
                                        text = step.exampleEn,
                                        fontSize = 14.sp,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(48.dp))

            // While the back is shown and the card is ungraded, a spinner fills the two-second
            // pause and the buttons replace it afterwards. The front shows a flip hint, and after
            // grading this area stays empty apart from Next.
            if (isFlipped && !hasAnswered) {
                if (!showGradeButtons) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        strokeWidth = 3.dp,
                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                    )
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Each grade button plays its own sound, locks the card, stores its
                        // quality (Again 1, Hard 2, Good 5) and opens the overlay. Nothing is
                        // reported to the caller until the overlay completes.
                        OutlinedButton(
                            onClick = {
                                SoundManager.play(SoundManager.Sound.WRONG_BUZZ, enabled = engagement.playSounds)
                                hasAnswered = true
                                pendingSm2Quality = 1
                                showReactionOverlay = true
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = GradeAgainRed,
                            ),
                            border = BorderStroke(1.5.dp, GradeAgainRed),
                        ) {
                            Text("Again", fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                        }
                        OutlinedButton(
                            onClick = {
                                SoundManager.play(SoundManager.Sound.TAP_CARD, enabled = engagement.playSounds)
                                hasAnswered = true
                                pendingSm2Quality = 2
                                showReactionOverlay = true
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = GradeHardAmber,
                            ),
                            border = BorderStroke(1.5.dp, GradeHardAmber),
                        ) {
                            Text("Hard", fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                        }
                        Button(
                            onClick = {
                                SoundManager.play(SoundManager.Sound.CORRECT_CHIME, enabled = engagement.playSounds)
                                hasAnswered = true
                                pendingSm2Quality = 5
                                showReactionOverlay = true
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = GradeEasyGreen,
                                contentColor = Color.White,
                            ),
                        ) {
                            Text("Good", fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                        }
                    }
                }
            } else if (!isFlipped) {
                Text(
                    text = "Tap to flip",
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // Set only in the overlay's completion handler, so Next appears after the grade has
            // been committed.
            if (showNextButton) {
                Spacer(Modifier.height(16.dp))
                Button(
                    onClick = onAdvanceLesson,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                ) { Text("Next") }
            }
        }

        // Drawn after the Column inside the Box, so it covers the whole card area with a dimmed
        // backdrop. It needs both a stored quality and the overlay flag.
        pendingSm2Quality?.let { quality ->
            if (showReactionOverlay) {
                // On completion, the stored quality is converted and both overlay fields are
                // cleared before the grade is reported, which removes the overlay; the Next button
                // is then revealed.
                ReactionFace(
                    quality = quality,
                    visible = true,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.18f)),
                    onComplete = {
                        val grade = gradeForQuality(pendingSm2Quality!!)
                        showReactionOverlay = false
                        pendingSm2Quality = null
                        onCommitGrade(grade)
                        showNextButton = true
                    },
                )
            }
        }
    }
}

/**
 * Maps the stored quality to a grade: 5 from Good becomes EASY, 2 becomes HARD, and 1 or any other
 * value becomes AGAIN.
 */
private fun gradeForQuality(quality: Int): FlashcardGrade = when (quality) {
    5 -> FlashcardGrade.EASY
    2 -> FlashcardGrade.HARD
    else -> FlashcardGrade.AGAIN
}
