/*
 * Helpers the Robolectric UI tests use to drive Compose screens without a Compose test rule.
 * settle and waitUntil advance the paused main looper in 20 ms steps of virtual time and sleep
 * briefly in real time so Room and DataStore threads can deliver; every action helper settles
 * afterwards. Lookups search the showing dialog's window first, then the activity's, taking
 * TextViews from non-Compose dialogs and the unmerged semantics trees of Compose roots. Clicks and
 * typing go through semantics actions, strokes through touch events; the speech helpers fake a
 * recogniser with Robolectric shadows.
 */
package com.fenletro.japanese.testutil

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.SystemClock
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer

/** Runs the main looper (frames, coroutines) for about [ms] of virtual time, letting background threads work too. */
fun settle(ms: Long = 500) {
    // settle(500) runs 25 steps of 20 ms, sleeping about 2 ms of real time each; anything under 40
    // ms still runs one step.
    repeat((ms / 20).toInt().coerceAtLeast(1)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(2)
    }
}

/** Settles until [condition] holds, failing after about [timeoutMs] of real time. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline is in real time, as the looper's clock is virtual and moves only when idled.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // Throws IllegalStateException, which clickText catches with runCatching.
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        settle(100)
    }
}

private fun <T> View.viewsOf(type: Class<T>): List<T> = when {
    // Stops at a match, so the children of a matching view are not searched.
    type.isInstance(this) -> listOf(type.cast(this))
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }
    else -> emptyList()
}

/** The windows a user sees: the dialog showing on top (Robolectric's latest shown dialog, Compose or not) first. */
private fun Activity.windowViews(): List<View> =
    listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, window.decorView)

/** The plain text views of a showing dialog that is not Compose (an AlertDialog). */
private fun Activity.dialogTextViews(): List<TextView> =
    windowViews().dropLast(1).flatMap { it.viewsOf(TextView::class.java) }.filter { it.isShown && it.text.isNotBlank() }

/**
 * Every semantics node of every Compose root in the showing dialog and the activity's window. Robolectric does not
 * lay out again after the first frame by itself, so a lazy list stays empty until [layout] asks for it.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Activity.semanticsNodes(layout: Boolean = false): List<SemanticsNode> {
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    // Layout failures are swallowed so that one root that cannot be measured does not stop the
    // lookup.
    return windowViews().flatMap { it.viewsOf(RootForTest::class.java) }.onEach { if (layout) runCatching { it.measureAndLayoutForTest() } }
        .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/**
 * A node can hold several Text entries, and a text field keeps its content under EditableText.
 */
private fun SemanticsNode.texts(): List<String> =
    (config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text)

/** The texts on screen, in layout order. */
fun Activity.visibleTexts(layout: Boolean = false): List<String> =
    dialogTextViews().map { it.text.toString() } + semanticsNodes(layout).flatMap { it.texts() }.filter { it.isNotBlank() }

/** Clicks the nearest clickable node holding [text] (or the first text that contains it). */
fun Activity.clickText(text: String) {
    // Waits a little for the text, since background work (Room, DataStore) may still be bringing it, and a little
    // more for the exact text where one that only contains it shows first.
    val shown = runCatching { waitUntil(5_000) { visibleTexts().any { text in it } } }.isSuccess
    if (shown) runCatching { waitUntil(3_000) { text in visibleTexts() } }
    // Dialog text views come first, an exact match before one that contains the text, and a click
    // there ends the call.
    dialogTextViews().let { views -> views.firstOrNull { it.text.toString() == text } ?: views.firstOrNull { text in it.text } }
        ?.let { it.performClick(); settle(); return }
    // An exact match is preferred: clickText of Easy picks a node reading Easy over one reading
    // Easy mode; layout is forced only when the text never showed, as in an unlaid lazy list.
    clickNode(text, layout = !shown) { n -> n.texts().any { it == text } } ?: clickNode(text, layout = !shown) { n -> n.texts().any { text in it } }
        ?: error("no text '$text' among ${visibleTexts()}")
}

/** Clicks the node whose content description is [description] (an icon button such as the mic). */
fun Activity.clickDescription(description: String) {
    // Unlike clickText, a timeout here fails the test.
    waitUntil(5_000) { semanticsNodes().any { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
    clickNode(description) { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
}

/** Clicks the nearest clickable node at or above the first node that [matches]; null when none matches. */
private fun Activity.clickNode(label: String, layout: Boolean = false, matches: (SemanticsNode) -> Boolean): Unit? {
    var clickable: SemanticsNode? = semanticsNodes(layout).firstOrNull(matches) ?: return null
    // In the unmerged tree a text node usually lacks OnClick, so the search climbs to the button
    // or row that holds it.
    while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
    checkNotNull(clickable) { "'$label' is not clickable" }.config[SemanticsActions.OnClick].action?.invoke()
    settle()
    return Unit
}

/** Draws one stroke through [points] (window pixels) as touch events to the window: down, moves, up. */
fun Activity.drawStroke(points: List<Offset>) {
    val start = SystemClock.uptimeMillis()
    // Event i is stamped 16 ms after the one before, all sharing the same down time, and goes to
    // the dialog's window when one shows.
    fun send(action: Int, i: Int) = MotionEvent.obtain(start, start + i * 16L, action, points[i].x, points[i].y, 0)
        .also { windowViews().first().dispatchTouchEvent(it) }.recycle()
    send(MotionEvent.ACTION_DOWN, 0)
    (1..points.lastIndex).forEach { send(MotionEvent.ACTION_MOVE, it) }
    send(MotionEvent.ACTION_UP, points.lastIndex)
    settle()
}

/** Lets the app find a speech recogniser and use the microphone, as on a phone that has them. */
fun Application.registerSpeechRecogniser() {
    shadowOf(this).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val service = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech"; name = "Recogniser" } }
    // Registering a resolvable RecognitionService is what SpeechRecognizer.isRecognitionAvailable
    // looks for.
    shadowOf(packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), service)
}

/** Hands [words] to the latest speech recogniser as what it heard. */
fun say(words: String) {
    val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words)) }
    // The results hold one candidate, the given words.
    shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
    settle()
}

/** Types into the focused text field, or the first one. */
fun Activity.typeText(text: String) {
    val fields = semanticsNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    // fields.first() throws NoSuchElementException when the screen has no text field.
    val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.first()
    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    settle()
}

/** Saves the window as a PNG (needs @GraphicsMode(NATIVE) to hold real pixels). */
fun Activity.screenshot(path: String) {
    val view = window.decorView
    // Bitmap.createBitmap rejects a zero width or height, which a decor view has before layout.
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // PNG is lossless, so the quality of 100 is ignored.
    File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
