/*
 * Runs one speaking exercise: it shows the target word, lets the learner hear it through
 * text-to-speech, records an attempt through speech recognition, scores it against the expected
 * word and shows the outcome. SpeakingStepScreen holds all mutable state and a small state machine
 * that moves from IDLE to LISTENING to PROCESSING to RESULT, and returns to IDLE when recognition
 * fails or the learner retries. An AnimatedContent keyed on that state picks one of four private
 * panels. The panels hold no state of their own apart from animations and a feedback toggle, and
 * they report taps through callbacks that change the parent's state or call onComplete.
 * ResultPanel splits the score at 80 and 50 to choose its colours, hints and buttons.
 */
package com.fenletro.japanese.feature.learn

import android.Manifest
import android.speech.SpeechRecognizer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import com.fenletro.japanese.core.ui.audio.rememberJapaneseTts
import com.fenletro.japanese.core.ui.components.PitchAccentVisualizer
import com.fenletro.japanese.core.ui.theme.ErrorRed
import com.fenletro.japanese.core.ui.theme.ErrorRedSoft
import com.fenletro.japanese.core.ui.theme.JapaneseAccent
import com.fenletro.japanese.core.ui.theme.JapaneseAccentDark
import com.fenletro.japanese.core.ui.theme.JapanesePrimary
import com.fenletro.japanese.core.ui.theme.JapanesePrimaryDark
import com.fenletro.japanese.core.ui.theme.SuccessGreen
import com.fenletro.japanese.core.ui.theme.SuccessGreenSoft
import kotlinx.coroutines.launch

/**
 * Shows a single speaking step and reports the outcome through onComplete, which has two callers.
 * The IdlePanel skip sends (false, 0). The ResultPanel buttons send the scored result. Recognition
 * starts from the mic tap inside a coroutine from rememberCoroutineScope. The state is set to
 * LISTENING before that coroutine starts, so the listening panel is already showing while the
 * screen waits for a result. Every recognition outcome handled below moves the state out of
 * LISTENING again.
 */
@Composable
fun SpeakingStepScreen(
    step: LessonStep.SpeakingStep,
    onComplete: (isCorrect: Boolean, attemptCount: Int) -> Unit
) {
    // Lesson display preferences from the composition local. They set the hero font size, whether
    // romaji is shown and whether text-to-speech plays slowly.
    val display = LocalLessonDisplay.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the same scorer instance lasts across recompositions instead of being rebuilt
    // on every frame.
    val scorer = remember { PronunciationScorer() }

    // ── State ─────────────────────────────────────────────────────────────────
    var speakingState by remember { mutableStateOf(SpeakingState.IDLE) }
    // The fields from here to detailedFeedback hold the last scoring outcome. They stay null until
    // a recognition succeeds, and ResultPanel receives fallbacks such as 0 or "" in place of
    // nulls.
    var recognizedText by remember { mutableStateOf<String?>(null) }
    var score by remember { mutableStateOf<Int?>(null) }
    var scoreLabel by remember { mutableStateOf<String?>(null) }
    // Set only by the NoMatch and Error branches, and cleared when a new mic tap starts listening
    // or the learner retries. IdlePanel shows it before any TTS error.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var phonemeBreakdown by remember { mutableStateOf<List<String>?>(null) }
    var detailedFeedback by remember { mutableStateOf<String?>(null) }
    // Checked once when this state is first created. After that, only the permission launcher's
    // result changes it.
    var hasPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        )
    }

    // ── Permission launcher ────────────────────────────────────────────────────
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted -> hasPermission = granted }

    // ── TTS — lets the user HEAR the word before attempting to speak it ─────────
    val tts = rememberJapaneseTts(slow = display.audioSlow)
    // These are read through delegation from the TTS holder's state objects, so a change in
    // speaking or readiness recomposes the screen and the idle panel.
    val ttsError by tts.error
    val isSpeaking by tts.isSpeaking
    val ttsReady by tts.isReady

    // Cache availability so it isn't re-queried on every recomposition
    // (e.g. LISTENING animation frames).
    val speechAvailable = remember { runCatching { SpeechRecognizer.isRecognitionAvailable(context) }.getOrDefault(false) }

    // Maps the preferred font size key to the hero text size. For example, "large" gives 88.sp,
    // and any key other than "small" or "large", including an unknown one, gives 72.sp.
    val heroJpSize = when (display.fontSizeKey) {
        "small" -> 52.sp
        "large" -> 88.sp
        else    -> 72.sp
    }

    // Top-aligned column: a section label, the word card, then the animated panel for the current
    // state.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(12.dp))

        Text(
            text = "SPEAKING PRACTICE",
            style = MaterialTheme.typography.labelMedium,
            color = JapanesePrimary
        )
        Spacer(Modifier.height(20.dp))

        // Word card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 12.dp,
                    shape = RoundedCornerShape(24.dp),
                    ambientColor = JapanesePrimary.copy(alpha = 0.08f),
                    spotColor = JapanesePrimary.copy(alpha = 0.14f)
                ),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 28.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Shows the same target string the scorer uses as its expected value, so what the
                // learner reads is exactly what they are graded against.
                Text(
                    text = step.word.target,
                    fontSize = heroJpSize,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                // The romanized reading is optional on the card. ResultPanel still shows it as a
                // hint after a score below 50, whatever this setting is.
                if (display.showRomaji) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = step.word.romanized,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.75f)
                    )
                }
            }
        }

        // Fixed gap between the word card and whichever panel is showing.
        Spacer(Modifier.height(40.dp))

        // ── Mic area or result ─────────────────────────────────────────────────
        AnimatedContent(
            targetState = speakingState,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "speaking_state"
        ) { state ->
            when (state) {
                // The idle panel gets a single error line: a recognition error from the last
                // attempt wins, and otherwise any TTS error is shown.
                SpeakingState.IDLE -> IdlePanel(
                    hasPermission = hasPermission,
                    recognitionAvailable = speechAvailable,
                    isSpeaking = isSpeaking,
                    ttsReady = ttsReady,
                    errorMsg = errorMessage ?: ttsError,
                    onMicTap = {
                        if (!speechAvailable) return@IdlePanel
                        if (!hasPermission) { permissionLauncher.launch(Manifest.permission.RECORD_AUDIO); return@IdlePanel }
                        errorMessage = null
                        speakingState = SpeakingState.LISTENING

                        scope.launch {
                            // Each of the three branches below ends in either RESULT or IDLE, so a
                            // returned result always takes the screen off the listening panel.
                            when (val recogResult = startVoiceRecognition(context)) {
                                is SpeechResult.Success -> {
                                    // Switches to the progress panel before the scorer runs, then
                                    // stores the recognized text that the comparison card will
                                    // show on a low score.
                                    speakingState = SpeakingState.PROCESSING
                                    recognizedText = recogResult.text
                                    // Compares the recognizer's text with the card's target word.
                                    // The result carries the score, a label and two optional
                                    // detail fields.
                                    val scoringResult = scorer.score(
                                        recognized = recogResult.text,
                                        expected = step.word.target
                                    )
                                    // All result fields are stored before the state changes to
                                    // RESULT, so the first composition of ResultPanel already sees
                                    // them filled in.
                                    score           = scoringResult.score
                                    scoreLabel      = scoringResult.label
                                    phonemeBreakdown = scoringResult.phonemeBreakdown
                                    detailedFeedback = scoringResult.detailedFeedback
                                    // Only the success branch reaches RESULT. Both failure
                                    // branches go back to IDLE with a message.
                                    speakingState = SpeakingState.RESULT
                                }
                                is SpeechResult.NoMatch  -> {
                                    // NoMatch gets a fixed friendly message, while Error passes on
                                    // the message carried by the result.
                                    errorMessage  = "Didn't catch that. Try again!"
                                    speakingState = SpeakingState.IDLE
                                }
                                is SpeechResult.Error    -> {
                                    // Goes back to IDLE so the learner can tap the mic again. The
                                    // message stays visible until the next tap clears it.
                                    errorMessage  = recogResult.message
                                    speakingState = SpeakingState.IDLE
                                }
                            }
                        }
                    },
                    onListenTap = {
                        if (ttsReady) tts.speakWord(step.word)
                    },
                    // Moves on as SKIP & CONTINUE does with no score: not correct, score 0.
                    onSkip = { onComplete(false, 0) }
                )

                // Pure animation. This panel has no link to the recognizer and no cancel control.
                SpeakingState.LISTENING -> ListeningPanel()

                // Shown between a successful recognition and the RESULT state.
                SpeakingState.PROCESSING -> ProcessingPanel()

                // Continue reports correctness from the same 50 cutoff that ResultPanel uses for
                // "partial", with the score itself. For example, a score of 65 calls
                // onComplete(true, 65), 30 calls onComplete(false, 30), and a null score falls back
                // to 0. The 80 "passing" line only changes which buttons ResultPanel shows; a
                // skipped partial attempt still reports correct.
                SpeakingState.RESULT -> ResultPanel(
                    score            = score ?: 0,
                    label            = scoreLabel ?: "",
                    recognizedText   = recognizedText ?: "",
                    expectedText     = step.word.target,
                    romanized        = step.word.romanized,
                    pitchPattern     = step.word.pitchAccentPattern,
                    phonemeBreakdown = phonemeBreakdown,
                    detailedFeedback = detailedFeedback,
                    onRetry = {
                        speakingState    = SpeakingState.IDLE
                        score            = null
                        recognizedText   = null
                        phonemeBreakdown = null
                        detailedFeedback = null
                        errorMessage     = null
                    },
                    onContinue = {
                        // partial ≥50 counts as attempt; failed <50 requests a retry
                        val finalScore = score ?: 0
                        onComplete(finalScore >= 50, finalScore)
                    }
                )
            }
        }
    }
}

// ── Sub-composables ───────────────────────────────────────────────────────────

@Composable
private fun IdlePanel(
    errorMsg: String?,
    hasPermission: Boolean,
    isSpeaking: Boolean = false,
    ttsReady: Boolean = true,
    recognitionAvailable: Boolean = true,
    onListenTap: () -> Unit,
    onMicTap: () -> Unit,
    onSkip: () -> Unit
) {
    // Pulse animation while the model word is being spoken
    val ttsPulseTransition = rememberInfiniteTransition(label = "tts_pulse")
    // With isSpeaking false the start and end values are both 1f, so the transition runs but the
    // button does not visibly change size. While speaking, the scale swings between 1 and 1.15,
    // taking 500 ms each way.
    val ttsPulse by ttsPulseTransition.animateFloat(
        initialValue = 1f,
        targetValue  = if (isSpeaking) 1.15f else 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "tts_pulse_scale"
    )

    // Top to bottom: the listen button and its caption, the mic prompt, the mic button, an
    // optional skip and an optional error.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ── "Listen" speaker button ────────────────────────────────────────
        Spacer(Modifier.height(8.dp))
        // The listen button is clickable only once the TTS engine is ready. The parent's
        // onListenTap checks readiness again before it speaks.
        Box(
            modifier = Modifier
                .size(100.dp)
                .scale(ttsPulse)
                .clip(CircleShape)
                .background(
                    when {
                        // The not-ready check comes first, so a loading engine looks neutral even
                        // if isSpeaking were true at the same time.
                        !ttsReady  -> MaterialTheme.colorScheme.surfaceVariant
                        isSpeaking -> JapaneseAccent.copy(alpha = 0.35f)
                        else       -> MaterialTheme.colorScheme.secondaryContainer
                    }
                )
                .clickable(enabled = ttsReady, onClick = { onListenTap() }),
            contentAlignment = Alignment.Center
        ) {
            // The speaker glyph changes while playback runs, alongside the pulse and the accent
            // background.
            Text(
                text     = if (isSpeaking) "🔉" else "🔊",
                fontSize = 36.sp
            )
        }
        // Spacer between the listen button and its caption.
        Spacer(Modifier.height(16.dp))
        Text(
            text  = when {
                // Same priority as the background: the loading text wins over the playing text.
                !ttsReady  -> "Loading voice…"
                isSpeaking -> "Playing…"
                else       -> "Listen first"
            },
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.secondary
        )
        // Larger gap that separates the listening controls from the speaking controls.
        Spacer(Modifier.height(24.dp))

        // Prompt for the mic, chosen in priority order.
        Text(
            text = when {
                // Missing recognition is checked before permission, because granting permission
                // would not help when no recognizer is available.
                !recognitionAvailable -> "Speech recognition unavailable"
                !hasPermission        -> "Tap the mic to grant permission"
                else                  -> "Tap the mic and speak clearly"
            },
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
        // Spacer between the mic prompt and the mic button.
        Spacer(Modifier.height(16.dp))

        // Mic button: radial gradient fill with a soft outer ring
        Box(
            modifier = Modifier
                .size(100.dp)
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        colors = listOf(JapanesePrimary, JapanesePrimaryDark)
                    )
                )
                .border(4.dp, JapanesePrimary.copy(alpha = 0.3f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The IconButton fills the whole 100 dp circle, so the entire disc accepts taps. It is
            // never disabled here; the parent's onMicTap decides whether to ignore the tap, ask
            // for permission or start listening.
            IconButton(
                onClick  = onMicTap,
                modifier = Modifier.fillMaxSize()
            ) {
                // The tint uses onPrimary to contrast with the primary-colour gradient behind the
                // icon.
                Icon(
                    Icons.Default.Mic,
                    contentDescription = "Speak",
                    tint     = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier.size(48.dp)
                )
            }
        }

        // Without a recogniser the mic ignores taps, so the skip is the way on.
        if (!recognitionAvailable) {
            // Shown only when recognition is unavailable, which is the one case where this panel
            // offers a skip.
            Spacer(Modifier.height(16.dp))
            // Uses the shared skip label content, and its onSkip sends (false, 0) to the parent.
            OutlinedButton(onClick = onSkip, content = SpeakingSkipLabel)
        }

        // A null message hides the error box completely, including its spacer.
        if (errorMsg != null) {
            // Spacer that appears only together with the error box.
            Spacer(Modifier.height(20.dp))
            // Uses the theme's error container colours instead of the fixed red used in the result
            // panel.
            Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.errorContainer) {
                // The error text is centred and padded inside the rounded surface.
                Text(
                    text = errorMsg,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Purely visual. It pulses a mic circle between scale 1 and 1.25, taking 800 ms each way, for as
 * long as the state stays LISTENING.
 */
@Composable
private fun ListeningPanel() {
    // Because the transition is remembered inside this panel, it starts fresh each time the panel
    // enters composition.
    val pulseTransition = rememberInfiniteTransition(label = "pulse")
    // Uses the same FastOutSlowIn reversing spec as the TTS pulse, but slower and wider.
    val pulse by pulseTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.25f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse_scale"
    )
    // The column keeps the same top-aligned, centred layout as the other panels, so the cross-fade
    // does not shift content sideways.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer above the listening title.
        Spacer(Modifier.height(8.dp))
        // Title for the listening state.
        Text("Listening…", style = MaterialTheme.typography.titleMedium, color = JapanesePrimary)
        // Large gap that leaves room for the pulsing circle to grow to 125 percent without
        // touching the title.
        Spacer(Modifier.height(36.dp))
        // The pulse scale is applied before the clip, so the border and fill grow together.
        Box(
            modifier = Modifier
                .size(100.dp)
                .scale(pulse)
                .clip(CircleShape)
                .background(JapanesePrimary.copy(alpha = 0.15f))
                .border(3.dp, JapanesePrimary.copy(alpha = 0.6f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Glyph in the centre of the pulsing circle.
            Text("🎤", fontSize = 36.sp)
        }
        // Spacer above the prompt text.
        Spacer(Modifier.height(24.dp))
        // Short prompt under the circle.
        Text("Speak now", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/**
 * Indeterminate spinner with a message. It shows no progress value because the scorer reports
 * none.
 */
@Composable
private fun ProcessingPanel() {
    // Column for the spinner and its message.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer above the spinner.
        Spacer(Modifier.height(24.dp))
        // Spinner drawn in the primary colour.
        CircularProgressIndicator(
            modifier = Modifier.size(56.dp),
            color = JapanesePrimary,
            strokeWidth = 4.dp
        )
        // Spacer between the spinner and the message.
        Spacer(Modifier.height(20.dp))
        // Message shown while scoring runs.
        Text(
            "Analyzing your pronunciation…",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Shows one scored attempt. Almost every part depends on the band the score falls in. onRetry and
 * onContinue come straight from the parent.
 */
@Composable
private fun ResultPanel(
    score: Int,
    label: String,
    recognizedText: String,
    expectedText: String,
    romanized: String,
    pitchPattern: Int? = null,
    phonemeBreakdown: List<String>? = null,
    detailedFeedback: String? = null,
    onRetry: () -> Unit,
    onContinue: () -> Unit
) {
    // Expand toggle for the detailed feedback card
    var showPremiumDetail by remember { mutableStateOf(false) }

    // Bands: 80 and above passes, 50 to 79 is partial, and anything else fails. For example, 80
    // passes, 79 is partial and 49 fails. A score above 100 still passes, and a negative score
    // fails because it matches neither range.
    val isPassing    = score >= 80
    // For integers this range is closed at both ends, so 50 and 79 both count as partial.
    val isPartial    = score in 50..79
    // Colour for the score and label text, chosen by band.
    val scoreColor   = when {
        isPassing -> SuccessGreen
        isPartial -> JapaneseAccentDark
        else      -> ErrorRed
    }
    // A paler fill for the circle behind the score, following the same three bands.
    val bgColor = when {
        isPassing -> SuccessGreenSoft
        isPartial -> JapaneseAccent.copy(alpha = 0.12f)
        else      -> ErrorRedSoft
    }
    // Band emoji shown above the percentage.
    val emoji = when {
        isPassing -> "🏆"
        isPartial -> "🎯"
        else      -> "🔁"
    }

    // Column holding everything in the result panel.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Score ring (simplified)
        Box(
            modifier = Modifier
                .size(120.dp)
                .clip(CircleShape)
                .background(bgColor),
            contentAlignment = Alignment.Center
        ) {
            // Column inside the score circle for the emoji and the percentage.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Emoji line above the percentage.
                Text(emoji, fontSize = 28.sp)
                // Shows the raw score with a percent sign. A null score from the parent has
                // already become 0 here.
                Text(
                    text = "$score%",
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = scoreColor
                )
            }
        }

        // Spacer between the score circle and the label.
        Spacer(Modifier.height(8.dp))
        // The scorer's label is drawn in the band colour. After a retry the parent does not reset
        // this label, so it is blank only before the first success.
        Text(label, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = scoreColor)
        // Gap below the label.
        Spacer(Modifier.height(20.dp))

        // Show what was heard vs expected only when score < 50
        if (!isPassing && !isPartial) {
            // Shown only in the failing band. It sets the recognizer's text against the target
            // word so the learner can see the mismatch.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                // Column for the two comparison rows.
                Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                    // Shows what the recognizer heard, in the error colour.
                    CompRow("You said", recognizedText, ErrorRed)
                    // Spacer above the divider.
                    Spacer(Modifier.height(8.dp))
                    // Divider between what was heard and what was expected.
                    HorizontalDivider()
                    // Spacer below the divider.
                    Spacer(Modifier.height(8.dp))
                    // Shows the expected target word.
                    CompRow("Expected", expectedText, MaterialTheme.colorScheme.onSurface)
                }
            }
            // The failing band adds the comparison card plus a larger gap. The other bands get
            // only a short spacer.
            Spacer(Modifier.height(24.dp))
        } else {
            // Short spacer used when no comparison card is shown.
            Spacer(Modifier.height(8.dp))
        }

        // ── Detailed feedback (expandable) ────────────────────────────────────
        if (phonemeBreakdown == null && detailedFeedback == null) {
            // With neither detail field present, the card is left out and a spacer keeps the
            // vertical rhythm.
            Spacer(Modifier.height(24.dp))
        } else {
            // Card that holds the expandable detailed feedback.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = JapaneseAccentDark.copy(alpha = 0.08f)
                )
            ) {
                // Column for the toggle header and the expanding details.
                Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                    // Toggle header
                    val toggleInteraction = remember { MutableInteractionSource() }
                    // Tapping anywhere on the header row flips the toggle. Passing a null
                    // indication removes the ripple, and the remembered interaction source is
                    // needed by this clickable overload.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = toggleInteraction,
                                indication = null
                            ) { showPremiumDetail = !showPremiumDetail },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Header text. Its weight of 1f pushes the arrow to the far edge.
                        Text(
                            text = "🤖  AI Feedback",
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Bold,
                            color = JapaneseAccentDark,
                            modifier = Modifier.weight(1f)
                        )
                        // The arrow reflects the current toggle state.
                        Text(
                            text = if (showPremiumDetail) "▲" else "▼",
                            color = JapaneseAccentDark
                        )
                    }
                    // Starts collapsed. The toggle survives recomposition but resets to collapsed
                    // when ResultPanel leaves composition, for example after a retry returns the
                    // screen to IDLE.
                    AnimatedVisibility(
                        visible = showPremiumDetail
                    ) {
                        // Top padding separates the revealed details from the header.
                        Column(modifier = Modifier.padding(top = 12.dp)) {
                            // The written feedback and the per-sound chips can each appear without
                            // the other.
                            if (detailedFeedback != null) {
                                // The scorer's written feedback.
                                Text(
                                    text = detailedFeedback,
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                // Spacer below the written feedback.
                                Spacer(Modifier.height(10.dp))
                            }
                            // Section for the per-sound breakdown.
                            if (phonemeBreakdown != null) {
                                // Caption above the chips.
                                Text(
                                    text = "Sound-by-sound:",
                                    style = MaterialTheme.typography.labelSmall,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                // Spacer between the caption and the chips.
                                Spacer(Modifier.height(6.dp))
                                // Render each mora with its diagnostic label; low-match morae use error color
                                androidx.compose.foundation.lazy.LazyRow(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    // A chip is marked poor by substring matching on its text. For
                                    // example, an entry containing "~match", "(rushed)" or "(too
                                    // slow)" is drawn in red, and any other entry in green. The
                                    // rule depends on the exact wording the scorer uses.
                                    items(phonemeBreakdown) { entry ->
                                        val isPoor = "~match" in entry || "(rushed)" in entry
                                            || "(too slow)" in entry
                                        // The chip background is a faint tint of the same colour
                                        // as its text.
                                        Surface(
                                            shape = RoundedCornerShape(8.dp),
                                            color = if (isPoor) ErrorRed.copy(alpha = 0.12f)
                                                    else SuccessGreen.copy(alpha = 0.12f)
                                        ) {
                                            // Chip text in the poor or good colour.
                                            Text(
                                                text = entry,
                                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                                style = MaterialTheme.typography.labelSmall,
                                                fontWeight = FontWeight.Medium,
                                                color = if (isPoor) ErrorRed else SuccessGreen
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Spacer after the feedback card.
            Spacer(Modifier.height(16.dp))
        }

        // ── Partial feedback (50–79) ─────────────────────────────────────────
        if (isPartial) {
            // Encouragement shown only in the 50 to 79 band.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = JapaneseAccent.copy(alpha = 0.10f)
            ) {
                // Fixed hint text for the partial band.
                Text(
                    text = "💡 Close! Listen again and focus on each sound.",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium,
                    color = JapaneseAccentDark,
                    textAlign = TextAlign.Center
                )
            }
            // Spacer after the partial hint.
            Spacer(Modifier.height(16.dp))
        }

        // ── Pitch Accent Visualizer (shown unless passing) ───────────────────
        if (!isPassing && pitchPattern != null) {
            // Shown for both the partial and failing bands whenever the step has a pitch pattern,
            // and drawn for the expected word rather than the heard one.
            PitchAccentVisualizer(word = expectedText, pitchPattern = pitchPattern)
            // Spacer after the pitch visualizer.
            Spacer(Modifier.height(16.dp))
        }

        // Reading hint for failed attempts (< 50)
        if (score < 50) {
            // Same condition as the failing band, because scores below 50 match neither higher
            // band. It repeats the romanized reading whatever the card's romaji setting is.
            Text(
                text = "Reading: $romanized",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
                color = JapanesePrimary
            )
            // Spacer after the reading hint.
            Spacer(Modifier.height(24.dp))
        }

        // Action buttons
        if (isPassing) {
            // Full pass — single CONTINUE CTA
            Button(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = JapanesePrimary),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp)
            ) { Text("CONTINUE", style = MaterialTheme.typography.labelLarge) }
        } else {
            // Failed or partial — retry or skip
            Button(
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (isPartial) JapaneseAccentDark else ErrorRed
                ),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp)
            ) {
                // The retry caption and button colour change between the partial and failing
                // bands, but both call the same onRetry.
                Text(
                    text = if (isPartial) "RETRY WITH HINT" else "TRY AGAIN",
                    style = MaterialTheme.typography.labelLarge,
                    color = Color.White
                )
            }

            // Spacer between the retry button and the skip button.
            Spacer(Modifier.height(10.dp))

            // Shares onContinue with the passing CONTINUE button, so skipping here reports the
            // scored result rather than the (false, 0) sent by the idle panel's skip.
            OutlinedButton(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) { Text("SKIP & CONTINUE", style = MaterialTheme.typography.labelLarge) }
        }
    }
}

/**
 * One labelled line of the comparison card. The fixed 72 dp label width lines up the "You said"
 * and "Expected" values in one column.
 */
@Composable
private fun CompRow(label: String, value: String, valueColor: Color) {
    // Row that places the label and the value side by side.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label text, followed by a colon.
        Text(
            text = "$label: ",
            modifier = Modifier.width(72.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The value is drawn in the colour the caller passes in: red for what was heard, onSurface
        // for what was expected.
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            color = valueColor
        )
    }
}
