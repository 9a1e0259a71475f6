/*
 * Draws a scrollable, zig-zag path of kana nodes, one per AlphabetPathChar, from which the learner
 * opens lessons. KanaPathMap derives each node's state from state.practicedWordIds: a node is
 * completed when its wordId was practiced, and unlocked only when every earlier node is completed.
 * The first unlocked, uncompleted node is the current one. globalIndexToCenterY turns an index
 * into a vertical centre, adding a label block before every fifth node. The same spacing sizes the
 * scroll content and aims both the automatic scroll and the Skip button at the current node, while
 * the detail dialog is driven by the dialogChar state.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.domain.model.bundled.AlphabetPathChar
import com.fenletro.japanese.core.ui.theme.JapaneseRedAccent
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlin.math.sin

private val PathCreamBg = Color(0xFFFAFAF5)
internal val PathCompletedGreen = Color(0xFF43A047)
internal val PathTrackGray = Color(0xFFE0E0E0)
private val NodeLockedFill = Color(0xFFE0E0E0)
private val NodeLockedInk = Color(0xFF9E9E9E)

@Composable
fun KanaPathMap(
    state: SkillTreeKanaUiState,
    onOpenLesson: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val chars = state.chars
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // Sizes in dp; the px copies feed the height and scroll arithmetic. labelBlock is only the
    // assumed height of each row label in that arithmetic, since the label box on screen is sized
    // by its own content.
    val nodeStep = 88.dp
    val nodeR = 26.dp
    val labelBlock = 40.dp
    val nodeStepPx = with(density) { nodeStep.toPx() }
    val labelBlockPx = with(density) { labelBlock.toPx() }

    val practicedWordIds = state.practicedWordIds
    fun isCompleted(i: Int) = isCompleted(practicedWordIds, chars, i)
    // A node opens only when all earlier nodes are completed. For example, with nodes 0 and 2
    // practiced but not 1, node 2 stays closed even though its word was practiced.
    fun isUnlocked(i: Int): Boolean {
        if (i <= 0) return true
        return (0 until i).all { isCompleted(it) }
    }

    // The first open, uncompleted node. When every node is completed, or the list is empty, no
    // index matches and the value falls back to 0.
    val currentIdx = remember(chars, practicedWordIds) {
        chars.indices.firstOrNull { isUnlocked(it) && !isCompleted(it) } ?: 0
    }

    // The check comes after the remembers above; on an empty list they only yield currentIdx 0.
    if (chars.isEmpty()) {
        Box(modifier = modifier.fillMaxWidth().height(120.dp).padding(20.dp), contentAlignment = Alignment.Center) {
            Text("Alphabet path loading…", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        return
    }

    // Adds one label block per group of five nodes, one step per node and half a step of bottom
    // slack. With 7 nodes, 40 px labels and 88 px steps, this gives 2*40 + 7*88 + 44 = 740.
    val totalHeight = remember(chars.size, labelBlockPx, nodeStepPx) {
        var h = 0f
        for (i in chars.indices) {
            if (i % 5 == 0) h += labelBlockPx
            h += nodeStepPx
        }
        (h + nodeStepPx * 0.5f)
    }
    val totalHeightDp = with(density) { totalHeight.toDp() }

    fun globalIndexToCenterY(i: Int): Float = globalIndexToCenterY(labelBlockPx, nodeStepPx, i)

    // Keying on maxValue reruns the scroll once the content has been measured and the scroll range
    // has grown. The target puts the current node two steps below the top, clamped to 0..maxValue.
    // For index 6 with the numbers above, that is 652 - 176 = 476 px.
    LaunchedEffect(currentIdx, chars.size, scrollState.maxValue) {
        delay(50)
        val targetTop = (globalIndexToCenterY(currentIdx) - nodeStepPx * 2).toInt().coerceAtLeast(0)
        scrollState.scrollTo(targetTop.coerceAtMost(scrollState.maxValue))
    }

    val dialogChar = remember { mutableStateOf<AlphabetPathChar?>(null) }
    // Reading scrollState.value here recomposes on every scroll, so the Skip button appears once
    // the view is more than 120 px down.
    val showJump = scrollState.value > 120

    val infinite = rememberInfiniteTransition(label = "kana_pulse")
    // The border width swings from 2 to 5 dp and back, 700 ms each way, giving the current node a
    // pulsing ring.
    val pulseW by infinite.animateFloat(
        initialValue = 2f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "pulse_ring",
    )

    // A fixed 520 dp viewport, inside which only the inner column scrolls.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(520.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(PathCreamBg),
        contentAlignment = Alignment.TopStart,
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val width = with(density) { maxWidth.toPx() }
            val centerX = width / 2f
            // Horizontal swing amplitude in px, 28 % of the available width, passed to the canvas
            // lambda.
            val sway = width * 0.28f

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                // Takes the estimated path height, but never less than 400 dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(maxOf(totalHeightDp, 400.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Canvas(
                        modifier = Modifier.matchParentSize(),
                        onDraw = KanaPathDrawLambda(chars, labelBlockPx, nodeStepPx, centerX, sway, practicedWordIds),
                    )
                    Column(modifier = Modifier.fillMaxWidth()) {
                        chars.forEachIndexed { i, apc ->
                            if (i % 5 == 0) {
                                // A row pill comes before indices 0, 5, 10 and so on, matching the
                                // label blocks counted in totalHeight and globalIndexToCenterY.
                                Box(
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Surface(
                                        shape = RoundedCornerShape(50),
                                        color = PathCompletedGreen.copy(alpha = 0.12f),
                                    ) {
                                        KanaPathRowPill(chars, i)
                                    }
                                }
                            }
                            val unlocked = isUnlocked(i)
                            val completed = isCompleted(i)
                            // True for at most one node, the current one: any later node has this
                            // uncompleted node before it, so it cannot be unlocked.
                            val locked = unlocked && !completed
                            val glyph = if (state.script == KanaPathScript.HIRAGANA) apc.hiragana else apc.katakana
                            // Same curve as KanaPathNodeLayout.nodeX with amp equal to sway, but
                            // in dp and measured from the centred position. On a 360 dp width,
                            // node 2 moves about 360 * 0.28 * sin(1.7) ≈ 100 dp to the right.
                            val offsetX = this@BoxWithConstraints.maxWidth * 0.28f * sin(i * 0.85).toFloat()
                            Box(
                                modifier = Modifier.fillMaxWidth().height(nodeStep),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Nodes are 52 dp across, and the current one is 10 dp larger so
                                // its pulsing outer border has room.
                                Box(
                                    modifier = Modifier
                                        .offset(x = offsetX, y = 0.dp)
                                        .size(nodeR * 2 + (if (locked) 10.dp else 0.dp))
                                        .then(
                                            if (locked) {
                                                Modifier.border(
                                                    width = pulseW.dp,
                                                    color = JapaneseRedAccent.copy(alpha = 0.35f),
                                                    shape = CircleShape,
                                                )
                                            } else Modifier,
                                        )
                                        .clip(CircleShape)
                                        .background(
                                            when {
                                                // Completion is tested first, so a practiced node is
                                                // green even when an earlier node is still open.
                                                completed -> PathCompletedGreen
                                                locked -> Color.White
                                                else -> NodeLockedFill
                                            },
                                        )
                                        .border(
                                            if (locked) 2.dp else 0.dp,
                                            if (locked) JapaneseRedAccent else Color.Transparent,
                                            CircleShape,
                                        )
                                        .pointerInput(i, unlocked, completed) {
                                            // A tap on an open node opens its row's lesson, a tap on a
                                            // closed node only shows a toast, and a long press shows
                                            // the detail dialog.
                                            detectKanaPathTaps(apc, dialogChar, unlocked, context, onOpenLesson)
                                        },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Completed and current nodes use the larger glyph; nodes that
                                    // are still closed use 22 sp.
                                    Text(
                                        text = glyph,
                                        fontSize = if (completed || locked) 26.sp else 22.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = when {
                                            completed -> Color.White
                                            locked -> JapaneseRedAccent
                                            else -> NodeLockedInk
                                        },
                                    )
                                    // The check and the lock can both appear, on a practiced node
                                    // that comes after an uncompleted one.
                                    if (completed) {
                                        Text(
                                            "✓",
                                            color = Color.White,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Bold,
                                            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp),
                                        )
                                    }
                                    if (!unlocked) {
                                        Text(
                                            "🔒",
                                            fontSize = 10.sp,
                                            modifier = Modifier.align(Alignment.BottomEnd).padding(2.dp),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (showJump) {
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(12.dp)
                    .clickable {
                        // Uses the same target as the automatic scroll. The scroll suspends, so it
                        // runs in the composition's coroutine scope rather than in the click
                        // callback.
                        val y = globalIndexToCenterY(currentIdx)
                        val target = (y - nodeStepPx * 2).toInt().coerceAtLeast(0)
                        coroutineScope.launch { scrollToTarget(scrollState, target) }
                    },
                shape = RoundedCornerShape(50),
                color = MaterialTheme.colorScheme.primaryContainer,
                shadowElevation = 4.dp,
            ) {
                Text("Skip")
            }
        }
    }

    // The dialog is shown while dialogChar is set. Dismissing it and both buttons clear it, and
    // "Open lesson" also opens the lesson of the character's row.
    dialogChar.value?.let { apc ->
        val glyph = if (state.script == KanaPathScript.HIRAGANA) apc.hiragana else apc.katakana
        // dialogChar is held with remember, so the dialog survives recomposition but is not
        // restored after the activity is recreated.
        AlertDialog(
            onDismissRequest = DialogDismissAction(dialogChar),
            title = { Text(glyph, fontSize = 28.sp, fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    Text("Romaji: ${apc.romaji}", style = MaterialTheme.typography.bodyMedium)
                    Text(
                        "Strokes: —",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = DialogLessonButton(onOpenLesson, apc, dialogChar)) { Text("Open lesson") }
            },
            dismissButton = {
                TextButton(onClick = DialogDismissAction(dialogChar)) { Text("Close") }
            },
        )
    }
}

/**
 * startIndex must be a valid index. A rowIndex below 1 is shown as day 1, and an empty hiragana
 * string falls back to あ. For example, rowIndex 0 with か gives "Day 1 — か row".
 */
internal fun rowPillLabel(chars: List<AlphabetPathChar>, startIndex: Int): String {
    val dayIndex = (chars[startIndex].rowIndex).coerceAtLeast(1)
    val firstKana = chars[startIndex].hiragana.firstOrNull() ?: 'あ'
    return "Day $dayIndex — $firstKana row"
}

// Background scenery drawn behind the path.
internal fun DrawScope.drawKanaPathDecorations(w: Float, h: Float) {
    // Positions scale with the canvas size and then shift by fixed pixel amounts. The two
    // rectangles are a 16×100 upright and a 56×12 bar, both centred on 8 % of the width.
    drawRect(
        color = Color(0xFF8D6E63).copy(alpha = 0.12f),
        topLeft = Offset(w * 0.08f - 8f, h * 0.35f - 40f),
        size = Size(16f, 100f),
    )
    drawRect(
        color = Color(0xFF8D6E63).copy(alpha = 0.12f),
        topLeft = Offset(w * 0.08f - 28f, h * 0.35f - 50f),
        size = Size(56f, 12f),
    )
    // A triangle spanning 88–96 % of the width, with its apex at 42 % of the height and its base
    // at 55 %.
    val shrine = Path().apply {
        moveTo(w * 0.88f, h * 0.55f)
        lineTo(w * 0.92f, h * 0.42f)
        lineTo(w * 0.96f, h * 0.55f)
        close()
    }
    drawPath(shrine, Color(0xFF5C6BC0).copy(alpha = 0.12f))
    // Twelve dots step across from 12 % to 89 % of the width. Their heights wrap modulo 88 % of
    // the height, and their radii cycle through 4, 6 and 8 px.
    for (k in 0 until 12) {
        val cx = w * (0.12f + k * 0.07f)
        val cy = h * 0.06f + (k * 41f) % (h * 0.88f)
        drawCircle(
            color = Color(0xFFEC407A).copy(alpha = 0.08f),
            radius = 4f + (k % 3) * 2f,
            center = Offset(cx, cy),
        )
    }
}

/**
 * Completion depends only on whether the node's wordId is in the practiced set, and an
 * out-of-range i throws.
 */
internal fun isCompleted(practiced: Set<String>, chars: List<AlphabetPathChar>, i: Int) = chars[i].wordId in practiced

// Every fifth node is preceded by a row label block.
internal fun globalIndexToCenterY(labelBlockPx: Float, nodeStepPx: Float, i: Int): Float {
    // A negative index maps to the centre of the first step, with no label block.
    if (i < 0) return nodeStepPx / 2f
    var y = 0f
    // Walks every node up to i, adding the label block at multiples of five. For i = 6 with 40 px
    // labels and 88 px steps: 40 + 5*88 + 40 + 88 = 608, plus a half step of 44, gives 652.
    for (j in 0..i) {
        if (j % 5 == 0) y += labelBlockPx
        if (j == i) return y + nodeStepPx / 2f
        y += nodeStepPx
    }
    return nodeStepPx / 2f
}

internal object KanaPathNodeLayout {
    /**
     * Node 0 sits at centerX. The sine repeats roughly every 7.4 nodes, so the path swings left
     * and right of centre by up to amp.
     */
    fun nodeX(centerX: Float, amp: Float, i: Int) = centerX + amp * sin(i * 0.85).toFloat()
}

/** The setter of the dialog's character: null closes the dialog. */
internal fun MutableState<AlphabetPathChar?>.setDialogChar(ch: AlphabetPathChar?) { value = ch }
