package com.fenletro.japanese.testutil

import android.app.Activity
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

/** Runs the main looper (frames, coroutines) for about [ms] of virtual time, letting background threads work too. */
fun settle(ms: Long = 500) {
    repeat((ms / 20).toInt().coerceAtLeast(1)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(2)
    }
}

/** Settles until [condition] holds, failing after about [timeoutMs] of real time. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        settle(100)
    }
}

private fun View.composeRoots(): List<RootForTest> = when {
    this is RootForTest -> listOf(this)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

/**
 * Every semantics node of every Compose root in the activity's window, dialogs excluded. Robolectric does not
 * lay out again after the first frame by itself, so a lazy list stays empty until [layout] asks for it.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Activity.semanticsNodes(layout: Boolean = false): List<SemanticsNode> {
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    return window.decorView.composeRoots().onEach { if (layout) runCatching { it.measureAndLayoutForTest() } }
        .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

private fun SemanticsNode.texts(): List<String> =
    (config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text)

/** The texts on screen, in layout order. */
fun Activity.visibleTexts(layout: Boolean = false): List<String> =
    semanticsNodes(layout).flatMap { it.texts() }.filter { it.isNotBlank() }

/** Clicks the nearest clickable node holding [text] (or the first text that contains it). */
fun Activity.clickText(text: String) {
    // Waits a little for the text, since background work (Room, DataStore) may still be bringing it.
    val shown = runCatching { waitUntil(5_000) { visibleTexts().any { text in it } } }.isSuccess
    val nodes = semanticsNodes(layout = !shown)
    val node = nodes.firstOrNull { text in it.texts() } ?: nodes.firstOrNull { n -> n.texts().any { text in it } }
        ?: error("no text '$text' among ${visibleTexts()}")
    var clickable: SemanticsNode? = node
    while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
    checkNotNull(clickable) { "'$text' is not clickable" }.config[SemanticsActions.OnClick].action?.invoke()
    settle()
}

/** Types into the focused text field, or the first one. */
fun Activity.typeText(text: String) {
    val fields = semanticsNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.first()
    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    settle()
}

/** Saves the window as a PNG (needs @GraphicsMode(NATIVE) to hold real pixels). */
fun Activity.screenshot(path: String) {
    val view = window.decorView
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
