/*
 * Drives one lesson on screen from the view model's uiState: a spinner while loading, the summary
 * once finished, and otherwise the current step framed by a top bar, an AI hint and dialogs. Each
 * step subtype is matched to its own step composable, and that composable's callbacks go back to
 * view model methods such as next, onAnswered or recordCorrectAnswer, which move currentIndex
 * forward. A new uiState then recomposes the screen with the next step. Exit confirmation and the
 * settings sheet are local remembered flags, while the pause flag and display settings live in the
 * view model. The stepLabel, stepEmoji and stepQuestion helpers map each step subtype to the text
 * the top bar and hint overlay show.
 */
package com.fenletro.japanese.feature.learn

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.ui.accessibility.rememberSystemReduceMotion
import com.fenletro.japanese.core.ui.audio.LessonEngagement
import com.fenletro.japanese.core.ui.components.MigratedAssetImage
import com.fenletro.japanese.core.ui.theme.japanesePrimary

/**
 * Lesson engine screen: runs the lesson's steps one at a time and shows the
 * summary screen once the lesson is finished.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LearnScreen(
    onFinish: () -> Unit,
    onDismissLesson: () -> Unit = onFinish,
    onNavigateToQuests: () -> Unit = {},
    rewardedBonusAvailable: Boolean = false,
    onRequestLessonRewardedBonus: ((() -> Unit) -> Unit)? = null,
    viewModel: LessonViewModel = hiltViewModel(),
) {
    // Every new uiState value from the view model recomposes the whole screen, so all branches
    // below always read one consistent snapshot of loading, finished, steps and index.
    val uiState by viewModel.uiState.collectAsState()
    // Kept with remember rather than rememberSaveable, so an open exit dialog closes again if the
    // composition is rebuilt, for example after a configuration change.
    var showExitConfirm by remember { mutableStateOf(false) }

    // Confirm before discarding an unfinished lesson (system back).
    BackHandler(enabled = !uiState.isLoading && !uiState.isFinished) {
        // Toggling means a second back press while the dialog is open hides it again. The handler
        // is off while loading and on the summary, so back there goes to any outer handler. It
        // does not check lessonPaused, so back still toggles this dialog while the pause dialog
        // shows.
        showExitConfirm = !showExitConfirm
    }

    // The early return keeps everything below, including its remembered state, out of composition
    // until steps are loaded.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Uses the app's fixed primary colour, since course colours come from uiState and are
            // only read further down.
            CircularProgressIndicator(
                color = japanesePrimary,
                strokeWidth = 4.dp,
                modifier = Modifier.size(48.dp),
            )
        }
        return
    }

    // Once finished, no step is indexed, so currentIndex may sit past the end of steps without
    // harm.
    if (uiState.isFinished) {
        LessonSummaryScreen(
            uiState,
            false,
            onFinish,
            { onFinish() },
            onNavigateToQuests,
            rewardedBonusAvailable,
            onRequestLessonRewardedBonus?.let { fromNav ->
                { onUi: () -> Unit ->
                    fromNav {
                        // The bonus is applied in the view model before onUi runs, so the caller's
                        // UI work sees the updated state. A null onRequestLessonRewardedBonus
                        // passes null on instead of a wrapper.
                        viewModel.applyLessonRewardedBonus()
                        onUi()
                    }
                }
            },
        )
        return
    }

    // Needs the view model to keep currentIndex inside steps whenever neither isLoading nor
    // isFinished is set. An empty list or an out-of-range index throws here.
    val step = uiState.steps[uiState.currentIndex]
    val currentIndex = uiState.currentIndex
    val totalSteps = uiState.steps.size
    // Progress counts steps already done. For example, index 2 of 5 steps gives 2 / 5 = 0.4, so
    // the first step shows an empty bar and the last shows (n-1)/n. A full bar never appears on
    // this screen.
    val progress = currentIndex.toFloat() / totalSteps.toFloat()

    // Eases the bar over 400 ms from its old value to the new target each time currentIndex
    // changes, instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 400),
        label = "progress",
    )

    val systemReduce = rememberSystemReduceMotion()
    // Rebuilt only when the display settings or the system reduce-motion flag change. The same
    // LessonEngagement instance goes to every step, so one sound, voice and animation policy holds
    // across a lesson.
    val engagement = remember(
        uiState.displaySettings,
        systemReduce,
    ) {
        LessonEngagement(
            soundEffects = uiState.displaySettings.soundEffectsEnabled,
            voiceReactions = uiState.displaySettings.voiceReactionsEnabled,
            lessonAnimationsUser = uiState.displaySettings.lessonAnimationsEnabled,
            reduceMotionSystem = systemReduce,
        )
    }

    // Plain remembered flag. Only the sheet's own dismiss request resets it.
    val lessonSettingsOpen = remember { mutableStateOf(false) }
    // Skipping the partial state opens the sheet straight to full height.
    val lessonSettingsSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    if (lessonSettingsOpen.value) {
        ModalBottomSheet(
            onDismissRequest = { lessonSettingsOpen.value = false },
            sheetState = lessonSettingsSheetState,
        ) {
            // Changes go straight to the view model. The new displaySettings come back through
            // uiState and then re-key engagement and the LocalLessonDisplay value below.
            LessonSettingsSheetContent(
                config = uiState.displaySettings,
                onChange = viewModel::updateDisplaySettings,
            )
        }
    }

    if (showExitConfirm) {
        // Turning off the platform default width lets the dialog size itself from its content.
        val dialogProps = DialogProperties(usePlatformDefaultWidth = false)
        AlertDialog(
            onDismissRequest = { showExitConfirm = false },
            properties = dialogProps,
            title = { ExitDialogTitle() },
            text = { ExitDialogText() },
            confirmButton = {
                TextButton(
                    onClick = {
                        showExitConfirm = false
                        onDismissLesson()
                    },
                ) {
                    // Confirming clears the flag before calling onDismissLesson, which defaults to
                    // onFinish when the caller gives no separate dismiss action.
                    ExitConfirmLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = { showExitConfirm = false }) {
                    ExitCancelLabel()
                }
            },
        )
    }

    // Layers from back to front: background art, then the tinted lesson column, then the pause
    // dialog.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Full-bleed background art behind the lesson content.
        MigratedAssetImage(
            assetPath = "migrated/flutter/images/img_home_bg.png",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The 4% upscale, after the Crop scaling, trims a little more of the image
                    // edges. The 0.92 alpha lets the background colour show through.
                    scaleX = 1.04f
                    scaleY = 1.04f
                    alpha = 0.92f
                },
            contentScale = ContentScale.Crop,
            maxDecodeSide = 1400,
        )

        // Column and pause dialog share this box, so the dialog is declared after the content it
        // covers.
        Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.92f)),
        ) {
            // Top bar: course badge and step label, then exit, pause, progress and settings
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            ) {
                // Course colour for the badge, the progress bar and its track, taken from the
                // course policy in uiState.
                val coursePrimary = Color(uiState.coursePolicy.palette.primary)
                Row(
                    modifier = Modifier.padding(start = 8.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(coursePrimary.copy(alpha = 0.15f))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    ) {
                        // Badge text is the course icon emoji and badge label joined by a space.
                        Text(
                            text = "${uiState.coursePolicy.iconEmoji} ${uiState.coursePolicy.badgeLabel}",
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            color = coursePrimary,
                        )
                    }
                    Spacer(modifier = Modifier.width(6.dp))
                    // Emoji and label both come from the current step's subtype. Several subtypes
                    // share an emoji, so only the label tells them apart.
                    Text(
                        text = "${stepEmoji(step)} ${stepLabel(step)}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                    // Explicit exit, confirmed through the exit dialog.
                    TextButton(
                        modifier = Modifier.size(48.dp),
                        onClick = { showExitConfirm = true },
                    ) {
                        // Opens the same confirmation as system back, but always sets the flag
                        // instead of toggling it.
                        ExitButtonContent()
                    }
                    // Pause button
                    IconButton(
                        onClick = { viewModel.setLessonPaused(true) },
                        modifier = Modifier.size(44.dp),
                    ) {
                        // Glyph-only content, sized by the 44 dp button around it.
                        PauseButtonContent()
                    }
                    // Passed as a lambda so the bar reads the animated value as it changes.
                    LinearProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier
                            .weight(1f)
                            .height(8.dp)
                            .padding(horizontal = 4.dp)
                            .clip(RoundedCornerShape(50)),
                        color = coursePrimary,
                        trackColor = coursePrimary.copy(alpha = 0.18f),
                        strokeCap = StrokeCap.Round,
                    )
                    // Counter is 1-based while the bar is 0-based. At index 2 of 5 it reads "3 /
                    // 5" and the bar sits at 0.4.
                    Text(
                        text = "${currentIndex + 1} / $totalSteps",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Per-lesson display settings sheet.
                    IconButton(
                        modifier = Modifier.size(48.dp),
                        onClick = { lessonSettingsOpen.value = true },
                    ) {
                        SettingsButtonContent()
                    }
                }
            }

            // AI tutor hint on the current step, once today's tutor memory is read; free hints are
            // spent through the view model's tutor memory.
            val isPremium by viewModel.isPremium.collectAsState(initial = false)
            // produceState starts at null and runs hintMemory() once when this part enters
            // composition, with no keys. The overlay stays hidden until the memory arrives and is
            // not reloaded when the step changes.
            val hintMemory by produceState<TutorMemory?>(null) { value = viewModel.hintMemory() }
            // Overlay only renders once a non-null TutorMemory has been produced.
            hintMemory?.let {
                // The hint is asked about stepQuestion(step), and spending a free hint is handed
                // to the view model's consumeHint.
                AiHintOverlay(isPremium, stepQuestion(step), it, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp), consumeHint = viewModel::consumeHint)
            }

            // Step composables read the current display settings from LocalLessonDisplay instead
            // of taking them as a parameter.
            CompositionLocalProvider(LocalLessonDisplay provides uiState.displaySettings) {
                // Step content — rendered by individual step composables.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // Each LessonStep subtype needs a branch here and in stepLabel, stepEmoji and stepQuestion.
                    // Quiz and Translation share lastAnswerIndex and lastAnswerCorrect from the
                    // state. Particle, Conjugation and BuildKanji report through
                    // recordCorrectAnswer instead of onAnswered.
                    // Keyed on the index, so a step's remembered state does not carry into the next
                    // step of the same type.
                    key(currentIndex) {
                    // Every branch passes the step itself plus view model callbacks. The callbacks
                    // differ by subtype: next, skipStep, onAnswered, selectAnswer or result
                    // handlers.
                    when (step) {
                        is LessonStep.VocabStep -> VocabStepScreen(
                            step = step,
                            trackIdForFun = uiState.primaryTrackIdForUi,
                            onComplete = viewModel::next,
                        )
                        is LessonStep.SpeakingStep -> SpeakingStepScreen(
                            step = step,
                            onComplete = viewModel::onSpeakingResult,
                        )
                        is LessonStep.WritingStep -> WritingStepScreen(
                            step = step,
                            onComplete = viewModel::onWritingResult,
                        )
                        is LessonStep.ListeningStep -> {
                            // Shown as a listen-and-choose card: the word plus one other choice, shuffled.
                            val options = (listOf(step.word) + step.choices.filter { it.id != step.word.id }.take(1))
                                .distinctBy { it.id }
                            // Options start with the word and at most one other choice with a
                            // different id, deduplicated by id. If choices [A, B] hold word A,
                            // options are [A, B] in shuffled order. If only A exists, A is
                            // appended again, giving [A, A]. Only finalChoices is remembered,
                            // keyed on the step.
                            val finalChoices = remember(step) { (if (options.size >= 2) options else options + step.word).take(2).shuffled() }
                            // Converting lets Listening steps reuse the listen-and-choose screen.
                            // shuffled() runs once per step (remembered), so the order stays fixed
                            // across recompositions.
                            val converted = LessonStep.ListenChooseStep(word = step.word, choices = finalChoices)
                            // Advances through skipStep, unlike ReadChoose and FillBlank, which
                            // use next. Answers still go to onAnswered.
                            ListenChooseStepScreen(
                                step = converted,
                                trackIdForFun = uiState.primaryTrackIdForUi,
                                engagement = engagement,
                                onReveal = viewModel::onAnswered,
                                onNext = viewModel::skipStep,
                            )
                        }
                        is LessonStep.QuizStep -> QuizStepScreen(
                            step = step,
                            selectedIndex = uiState.lastAnswerIndex,
                            isCorrect = uiState.lastAnswerCorrect,
                            onOptionSelected = viewModel::selectAnswer,
                            onNext = viewModel::next,
                            onBack = viewModel::goBack,
                            onCheck = ConfirmQuizAnswerAction(viewModel),
                        )
                        is LessonStep.FlashcardStep -> {
                            // Grading and advancing are separate callbacks: rateFlashcard records
                            // the grade and next moves the lesson on.
                            FlashcardStepScreen(
                                step = step,
                                trackIdForFun = uiState.primaryTrackIdForUi,
                                engagement = engagement,
                                onCommitGrade = viewModel::rateFlashcard,
                                onAdvanceLesson = viewModel::next,
                            )
                        }
                        is LessonStep.IntroStep -> IntroStepScreen(
                            step = step,
                            languageCode = uiState.primaryTrackIdForUi,
                            onContinue = viewModel::next,
                        )
                        is LessonStep.ListenChooseStep -> ListenChooseStepScreen(
                            step = step,
                            trackIdForFun = uiState.primaryTrackIdForUi,
                            engagement = engagement,
                            onReveal = viewModel::onAnswered,
                            onNext = viewModel::skipStep,
                        )
                        is LessonStep.ReadChooseStep -> ReadChooseStepScreen(
                            step = step,
                            trackIdForFun = uiState.primaryTrackIdForUi,
                            engagement = engagement,
                            onReveal = viewModel::onAnswered,
                            onNext = viewModel::next,
                        )
                        is LessonStep.MatchColumnsStep -> MatchColumnsStepScreen(
                            step = step,
                            trackIdForFun = uiState.primaryTrackIdForUi,
                            engagement = engagement,
                            onComplete = viewModel::next,
                        )
                        is LessonStep.FillBlankStep -> FillBlankStepScreen(
                            step = step,
                            trackIdForFun = uiState.primaryTrackIdForUi,
                            engagement = engagement,
                            onReveal = viewModel::onAnswered,
                            onNext = viewModel::next,
                        )
                        is LessonStep.GrammarExplanationStep -> GrammarExplanationStepScreen(
                            step = step,
                            onContinue = viewModel::next,
                        )
                        is LessonStep.ParticleQuizStep -> ParticleQuizStepScreen(
                            step = step,
                            onAnswered = viewModel::recordCorrectAnswer,
                            onNext = viewModel::next,
                        )
                        is LessonStep.ConjugationDrillStep -> ConjugationDrillStepScreen(
                            step = step,
                            onAnswered = viewModel::recordCorrectAnswer,
                            onNext = viewModel::next,
                        )
                        is LessonStep.TranslationStep -> TranslationStepScreen(
                            step = step,
                            selectedIndex = uiState.lastAnswerIndex,
                            isCorrect = uiState.lastAnswerCorrect,
                            onSelectOption = viewModel::selectAnswer,
                            onCheck = viewModel::checkAnswer,
                            onNext = viewModel::next,
                        )
                        is LessonStep.KanjiIntroStep -> KanjiIntroStepScreen(
                            step = step,
                            onContinue = viewModel::next,
                        )
                        is LessonStep.BuildKanjiStep -> BuildKanjiStepScreen(
                            step = step,
                            onMistake = { viewModel.recordCorrectAnswer(false) },
                            onNext = viewModel::next,
                        )
                    }
                    }
                }
            }
        }

            // Lesson pause dialog
            if (uiState.lessonPaused) {
                // Any dismiss request, such as tapping outside or back, resumes the lesson just
                // like the Resume button, by clearing lessonPaused in the view model.
                AlertDialog(
                    onDismissRequest = { viewModel.setLessonPaused(false) },
                    title = { PausedTitle() },
                    text = { PausedText() },
                    confirmButton = {
                        TextButton(onClick = { viewModel.setLessonPaused(false) }) {
                            ResumeLabel()
                        }
                    },
                )
            }
        }
    }
}

/**
 * Has no else branch, so a new LessonStep subtype fails to compile here until it gets a label.
 * Listening and ListenChoose read differently ("Listening" and "Listen") although both render the
 * listen-and-choose screen.
 */
private fun stepLabel(step: LessonStep): String = when (step) {
    is LessonStep.VocabStep -> "Vocabulary"
    is LessonStep.SpeakingStep -> "Speaking"
    is LessonStep.WritingStep -> "Writing"
    is LessonStep.ListeningStep -> "Listening"
    is LessonStep.QuizStep -> "Quiz"
    is LessonStep.FlashcardStep -> "Flashcard"
    is LessonStep.TranslationStep -> "Translation"
    is LessonStep.GrammarExplanationStep -> "Grammar"
    is LessonStep.ParticleQuizStep -> "Particle Drill"
    is LessonStep.ConjugationDrillStep -> "Conjugation Drill"
    is LessonStep.KanjiIntroStep -> "Kanji Intro"
    is LessonStep.BuildKanjiStep -> "Build Kanji"
    is LessonStep.IntroStep -> "Introduction"
    is LessonStep.ListenChooseStep -> "Listen"
    is LessonStep.ReadChooseStep -> "Read"
    is LessonStep.MatchColumnsStep -> "Match"
    is LessonStep.FillBlankStep -> "Fill blank"
}

/** The step's own question or word, which the AI hint is asked about. */
private fun stepQuestion(step: LessonStep): String = when (step) {
    is LessonStep.QuizStep -> step.prompt
    is LessonStep.TranslationStep -> step.sourceText
    is LessonStep.ReadChooseStep -> step.promptText
    is LessonStep.FillBlankStep -> step.sentenceJa
    is LessonStep.ParticleQuizStep -> step.sentenceJa
    is LessonStep.ConjugationDrillStep -> "${step.baseForm} ${step.formName}"
    is LessonStep.MatchColumnsStep -> step.pairs.joinToString(" ") { it.first }
    is LessonStep.GrammarExplanationStep -> step.grammarPoint.structure
    is LessonStep.KanjiIntroStep -> step.kanji.character
    is LessonStep.BuildKanjiStep -> step.kanji.character
    is LessonStep.WritingStep -> step.character
    is LessonStep.VocabStep -> step.word.target
    is LessonStep.FlashcardStep -> step.word.target
    is LessonStep.SpeakingStep -> step.word.target
    is LessonStep.ListeningStep -> step.word.target
    is LessonStep.ListenChooseStep -> step.word.target
    is LessonStep.IntroStep -> step.word.target
}

/**
 * Quiz, Translation and ReadChoose share the eye emoji, and Listening and ListenChoose share the
 * ear. Like stepLabel, it needs a branch for each subtype.
 */
private fun stepEmoji(step: LessonStep): String = when (step) {
    is LessonStep.VocabStep -> "📇"
    is LessonStep.SpeakingStep -> "🎤"
    is LessonStep.WritingStep -> "✍️"
    is LessonStep.ListeningStep -> "👂"
    is LessonStep.QuizStep -> "👁️"
    is LessonStep.FlashcardStep -> "🃏"
    is LessonStep.TranslationStep -> "👁️"
    is LessonStep.GrammarExplanationStep -> "📚"
    is LessonStep.ParticleQuizStep -> "・"
    is LessonStep.ConjugationDrillStep -> "⚡"
    is LessonStep.KanjiIntroStep -> "字"
    is LessonStep.BuildKanjiStep -> "🧩"
    is LessonStep.IntroStep -> "👋"
    is LessonStep.ListenChooseStep -> "👂"
    is LessonStep.ReadChooseStep -> "👁️"
    is LessonStep.MatchColumnsStep -> "🔗"
    is LessonStep.FillBlankStep -> "✏️"
}

// Labels of the exit and pause dialogs and the top-bar buttons.
@Composable private fun ExitDialogTitle() = Text("Leave this lesson?")
/**
 * Shown under the title of the exit confirmation raised by back or the ✕ button.
 */
@Composable private fun ExitDialogText() = Text("Your progress in this lesson will be lost.")
@Composable private fun ExitConfirmLabel() = Text("Leave")
@Composable private fun ExitCancelLabel() = Text("Keep learning")
/**
 * Glyph only. The 48 dp TextButton around it sets the touch target.
 */
@Composable private fun ExitButtonContent() = Text("✕", fontSize = 20.sp)
@Composable private fun PauseButtonContent() = Text("⏸", fontSize = 20.sp)
/**
 * Opens the per-lesson settings sheet. Like the other top-bar glyphs, it relies on its button for
 * size.
 */
@Composable private fun SettingsButtonContent() = Text("⚙", fontSize = 20.sp)
@Composable private fun PausedTitle() = Text("Paused")
/**
 * Body of the pause dialog, which stays up until lessonPaused is cleared in the view model.
 */
@Composable private fun PausedText() = Text("Take a break. Your lesson waits here.")
@Composable private fun ResumeLabel() = Text("Resume")
