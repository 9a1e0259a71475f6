/*
 * Drives the real app under Robolectric as a scripted session rather than as an assertion-based
 * test. The steps come from the taps system property, and each one is sent to a testutil helper
 * chosen by its prefix. After every step the main looper settles and the visible texts are
 * printed, so the console output traces each screen. If the shot property is set, the final screen
 * is also saved as a PNG. The activity is created only after the animation scale is zeroed and any
 * speech recogniser is registered, because both must already be in place when the first screen
 * starts.
 */
package com.fenletro.japanese

import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import com.fenletro.japanese.testutil.clickDescription
import com.fenletro.japanese.testutil.clickText
import com.fenletro.japanese.testutil.drawStroke
import com.fenletro.japanese.testutil.registerSpeechRecogniser
import com.fenletro.japanese.testutil.say
import com.fenletro.japanese.testutil.screenshot
import com.fenletro.japanese.testutil.settle
import com.fenletro.japanese.testutil.typeText
import com.fenletro.japanese.testutil.visibleTexts
import com.fenletro.japanese.testutil.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (LearnJapaneseApp, MainActivity) with fresh data; not part of the test run. See README:
 * -Dtaps="Continue|type:hello|..." taps visible texts in order (type: types into the focused field, desc: taps
 * the node so described, draw:x,y x,y ... draws one stroke through window pixels, say: is what the recogniser hears),
 * -Dshot=PATH saves a PNG of the last screen.
 */
// Lazy lists show their items only once laid out, which Robolectric does not do again by itself.
private fun android.app.Activity.texts() = visibleTexts(layout = true)

/**
 * Native graphics mode lets the screenshot and stroke helpers work with real rendered pixels. The
 * tall 1600dp window keeps more of each screen laid out and visible to texts().
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
class StartApp {
    @Test
    fun start() {
        // No animation scale, so endless animations (the lesson's hint pulse) snap to their end and the looper idles.
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // An unset or empty property yields no steps, and blank segments such as those from "a||b"
        // are dropped. The run then only prints the start screen.
        val taps = System.getProperty("taps").orEmpty().split('|').filter { it.isNotBlank() }
        // A say: step speaks to a recogniser; without one the device has no speech recognition.
        if (taps.any { it.startsWith("say:") }) app.registerSpeechRecogniser()
        // setup() takes the activity through create, start and resume before the first wait.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { activity.texts().isNotEmpty() }
        settle(1000)
        println("== start: ${activity.texts()}")
        taps.forEach { step ->
            val arg = step.substringAfter(':')
            // substringBefore with an empty default gives "" when the step has no colon, so plain
            // steps fall through to clickText. A step whose text has a colon but an unknown
            // prefix, such as "Step 1: Go", also falls through and clicks the whole string "Step
            // 1: Go".
            when (step.substringBefore(':', "")) {
                "type" -> activity.typeText(arg)
                "desc" -> activity.clickDescription(arg)
                "draw" -> activity.drawStroke(arg.split(' ').filter { it.isNotBlank() }.map { p -> p.split(',').let { Offset(it[0].toFloat(), it[1].toFloat()) } })
                "say" -> say(arg)
                else -> activity.clickText(step)
            }
            settle(1500)
            println("== $step: ${activity.texts()}")
        }
        System.getProperty("shot")?.let { activity.screenshot(it); println("== screenshot: $it") }
    }
}
