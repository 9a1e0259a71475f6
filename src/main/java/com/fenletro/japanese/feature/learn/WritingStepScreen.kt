/*
 * Runs one handwriting lesson step: the learner drags strokes on a fixed 300 dp card over a faint
 * copy of the character, and the screen checks them against a reference template loaded for that
 * character. The template is fetched through a repository taken from a Hilt entry point, read on
 * the IO dispatcher and turned into polylines on the Default dispatcher. Drag callbacks, the
 * Check/Next button and the Clear button all read and write the same remembered state: strokes,
 * the in-progress stroke, measured canvas size, template, and the validation result. Check stays
 * disabled until the template has finished loading and the canvas has been measured. After a
 * passing check the button becomes NEXT, which calls onComplete.
 */
package com.fenletro.japanese.feature.learn

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.ui.theme.JapanesePrimary
import com.fenletro.japanese.core.ui.theme.SuccessGreen
import com.fenletro.japanese.feature.learn.di.WritingStepEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The only call to onComplete in this screen passes true, and it happens only when NEXT is tapped
 * after a passing check.
 */
@Composable
fun WritingStepScreen(
    step: LessonStep.WritingStep,
    onComplete: (Boolean) -> Unit
) {
    // Finished strokes in canvas pixel coordinates, each the list of pointer positions seen during
    // one drag; a stroke is added only when its drag ends normally.
    var strokes by remember { mutableStateOf<List<List<Offset>>>(emptyList()) }
    // The stroke being drawn is kept apart from the finished ones so it renders live and can be
    // dropped on cancel without touching the committed list.
    var currentStroke by remember { mutableStateOf<List<Offset>>(emptyList()) }
    // Stays IntSize.Zero until the card's first layout pass, which keeps Check disabled until the
    // evaluator can be given a real canvas size.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Has three states: null while loading, empty when no template exists, and non-empty when the
    // reference strokes are ready.
    var kvgTemplateStrokes by remember { mutableStateOf<List<List<Offset>>?>(null) }
    var validationHint by remember { mutableStateOf<String?>(null) }
    // Null means not checked yet, true means passed, false means failed; the border, the stroke
    // colour and both feedback messages all follow this value.
    var isValid by remember { mutableStateOf<Boolean?>(null) }
    // When true, the main button reads NEXT and its next tap advances instead of evaluating again.
    var showPassNext by remember { mutableStateOf(false) }
    val haptic = LocalHapticFeedback.current
    val cardShape = RoundedCornerShape(24.dp)

    val ctx = LocalContext.current
    // Keyed on the context, so the entry-point lookup runs once and not on every recomposition.
    val repo = remember(ctx) {
        EntryPointAccessors.fromApplication(
            ctx.applicationContext,
            WritingStepEntryPoint::class.java
        ).migratedBundlesRepository()
    }

    // Load the reference stroke template off the main thread; an empty list means none is available.
    LaunchedEffect(step.character) {
        // Resetting first brings back the loading text and hides any result from the previous
        // character while the new template loads.
        kvgTemplateStrokes = null
        validationHint = null
        isValid = null
        // A null or blank result from the loader becomes an empty template in the next step, not
        // an error.
        val svg = withContext(Dispatchers.IO) { loadKanaSvgMarkup(repo, step) }
        kvgTemplateStrokes = if (svg.isNullOrBlank()) {
            emptyList()
        } else {
            // Parsing the markup runs on the Default dispatcher, so this CPU work never blocks the
            // main thread.
            withContext(Dispatchers.Default) {
                sampleSvgPolylines(svg)
            }
        }
    }

    // Copied into a local val because a delegated var cannot be smart-cast; the null checks below
    // rely on this snapshot.
    val kvgTemplate = kvgTemplateStrokes
    // Null while loading or when no template exists; for example, a template with 3 polylines
    // gives 3.
    val expectedCount = kvgTemplate?.takeIf { it.isNotEmpty() }?.size

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = "WRITING PRACTICE",
            style = MaterialTheme.typography.labelMedium,
            color = JapanesePrimary
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Trace the character",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = step.character,
            style = MaterialTheme.typography.displaySmall,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = "Reading: ${step.meaning}",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        // A loaded but empty template matches neither branch, so no hint line is shown.
        when {
            kvgTemplate == null -> Text(
                text = "Loading stroke reference…",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.outline
            )
            expectedCount != null -> Text(
                text = "Stroke count: about $expectedCount (lift finger between strokes)",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(20.dp))

        // The border shows the three-way result: green after a pass, the error colour after a
        // failure, and the outline colour before any check.
        val borderColor = when (isValid) {
            true -> SuccessGreen
            false -> MaterialTheme.colorScheme.error
            null -> MaterialTheme.colorScheme.outline
        }

        // onSizeChanged records the card's pixel size, which is the coordinate space of the drag
        // positions handed to the evaluator.
        Box(
            modifier = Modifier
                .size(300.dp)
                .shadow(
                    elevation = 8.dp,
                    shape = cardShape,
                    ambientColor = JapanesePrimary.copy(alpha = 0.08f)
                )
                .clip(cardShape)
                .background(MaterialTheme.colorScheme.surface)
                .border(
                    width = 2.dp,
                    color = borderColor,
                    shape = cardShape
                )
                .onSizeChanged { canvasSize = it },
            contentAlignment = Alignment.Center
        ) {
            // Fades to green over 400 ms on a pass; a failed or unchecked state keeps the primary
            // colour, so only the border and hint show a failure.
            val animatedStrokeColor by animateColorAsState(
                targetValue = when (isValid) {
                    true -> SuccessGreen
                    else -> MaterialTheme.colorScheme.primary
                },
                animationSpec = tween(400),
                label = "stroke_color"
            )

            // The faint character at 8% alpha is only a tracing guide and is not part of what gets
            // evaluated.
            Text(
                text = step.character,
                fontSize = 160.sp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center
            )

            // The Canvas fills the card and draws above the guide character, so touch positions
            // line up with the card's own coordinates.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(step.character) {
                        // Keyed on the character, so the gesture detector restarts for a new step.
                        // Starting a drag clears any previous result and NEXT state, so new ink
                        // must be checked again. A finished drag adds its stroke and gives light
                        // haptic feedback; a cancelled drag discards the partial stroke.
                        detectDragGestures(
                            onDragStart = { offset ->
                                currentStroke = emptyList<Offset>() + offset
                                showPassNext = false
                                isValid = null
                                validationHint = null
                            },
                            onDrag = { change, _ ->
                                currentStroke = currentStroke + change.position
                            },
                            onDragEnd = {
                                strokes = strokes + listOf(currentStroke)
                                currentStroke = emptyList()
                                isValid = null
                                validationHint = null
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            },
                            onDragCancel = {
                                currentStroke = emptyList()
                            }
                        )
                    }
            ) {
                // Finished and in-progress strokes are drawn together in one colour.
                drawUserStrokes(
                    strokes = strokes,
                    currentStroke = currentStroke,
                    color = animatedStrokeColor
                )
            }

            if (strokes.isNotEmpty()) {
                // With two strokes drawn and a three-stroke template the badge reads "2 / 3"; with
                // no template it reads just "2".
                val label = if (expectedCount != null) {
                    "${strokes.size} / $expectedCount"
                } else {
                    "${strokes.size}"
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp)
                        .background(
                            JapanesePrimary,
                            RoundedCornerShape(50)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // validationHint falls back to an empty string, so a failure with no hint still shows an
        // empty error surface.
        AnimatedVisibility(
            visible = isValid == false,
            enter = fadeIn() + slideInVertically()
        ) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.errorContainer
            ) {
                Text(
                    text = validationHint.orEmpty(),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
            }
        }

        AnimatedVisibility(
            visible = isValid == true,
            enter = fadeIn() + slideInVertically()
        ) {
            Text(
                text = "Correct!",
                style = MaterialTheme.typography.titleMedium,
                color = SuccessGreen
            )
        }

        // The weighted spacer pushes the button row to the bottom of the column.
        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Clear removes the finished strokes and the result but keeps the loaded template, so
            // the learner can try again at once.
            OutlinedButton(
                onClick = {
                    strokes = emptyList()
                    isValid = null
                    validationHint = null
                    showPassNext = false
                },
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp)
            ) {
                Text("Clear")
            }

            // An empty template still enables Check; only loading or an unmeasured canvas disables
            // it.
            val canCheck = kvgTemplate != null &&
                canvasSize.width > 0 &&
                canvasSize.height > 0
            // Each tap either advances after a pass or evaluates the current strokes; the two
            // cases are separated by showPassNext.
            Button(
                onClick = {
                    // After a passing check the same button advances to the next step.
                    if (showPassNext) {
                        showPassNext = false
                        onComplete(true)
                        // Returning from the click lambda skips evaluation, so the advancing tap
                        // never re-scores the strokes.
                        return@Button
                    }
                    val refForEval = kvgTemplateStrokes?.takeIf { it.isNotEmpty() }
                    val quality = WritingQualityEvaluator.evaluate(
                        strokes = strokes,
                        canvasW = canvasSize.width.toFloat(),
                        canvasH = canvasSize.height.toFloat(),
                        templateViewBoxPolylines = refForEval
                    )
                    isValid = quality.passed
                    validationHint = quality.hint
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    if (quality.passed) {
                        // A failure leaves showPassNext false, so the learner can redraw or add
                        // strokes and press CHECK again.
                        showPassNext = true
                    }
                },
                modifier = Modifier
                    .weight(2f)
                    .height(52.dp),
                enabled = canCheck,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = JapanesePrimary
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 4.dp
                )
            ) {
                Text(
                    text = if (showPassNext) "NEXT" else "CHECK",
                    style = MaterialTheme.typography.labelLarge,
                    color = Color.White
                )
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Builds one Path for every stroke and calls drawPath once. Each stroke starts with moveTo, so
 * separate strokes are never joined by a connecting line.
 */
private fun DrawScope.drawUserStrokes(
    strokes: List<List<Offset>>,
    currentStroke: List<Offset>,
    color: Color
) {
    val path = Path()
    strokes.forEach { stroke ->
        if (stroke.isNotEmpty()) {
            path.moveTo(stroke.first().x, stroke.first().y)
            stroke.drop(1).forEach { path.lineTo(it.x, it.y) }
        }
    }
    // The live stroke goes into the same path, so it looks the same as the committed strokes while
    // the finger is down.
    if (currentStroke.isNotEmpty()) {
        path.moveTo(currentStroke.first().x, currentStroke.first().y)
        currentStroke.drop(1).forEach { path.lineTo(it.x, it.y) }
    }
    // The stroke width of 16 is in pixels, not dp, so the line looks thinner on denser screens;
    // round caps and joins smooth the sampled corners.
    drawPath(
        path = path,
        color = color,
        style = Stroke(
            width = 16f,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
    )
}
