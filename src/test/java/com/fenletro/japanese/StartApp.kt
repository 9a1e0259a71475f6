package com.fenletro.japanese

import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.screenshot
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.typeText
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (LearnJapaneseApp, MainActivity) with fresh data; not part of the test run. See README:
 * -Dtaps="Continue|type:hello|..." taps visible texts in order (type: types into the focused field),
 * -Dshot=PATH saves a PNG of the last screen.
 */
// A screen made only of a lazy list has no texts until it is laid out.
private fun android.app.Activity.texts() = visibleTexts().ifEmpty { visibleTexts(layout = true) }

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { activity.texts().isNotEmpty() }
        settle(1000)
        println("== start: ${activity.texts()}")
        System.getProperty("taps").orEmpty().split('|').filter { it.isNotBlank() }.forEach { step ->
            if (step.startsWith("type:")) activity.typeText(step.removePrefix("type:")) else activity.clickText(step)
            settle(1500)
            println("== $step: ${activity.texts()}")
        }
        System.getProperty("shot")?.let { activity.screenshot(it); println("== screenshot: $it") }
    }
}
