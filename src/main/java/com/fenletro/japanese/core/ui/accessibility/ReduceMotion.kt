package com.fenletro.japanese.core.ui.accessibility

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * True when the system animator scale or transition scale (Settings.Global) is 0, the same as
 * "remove animations" in the Accessibility settings. A failed read returns false.
 */
@Composable
fun rememberSystemReduceMotion(): Boolean {
    val context = LocalContext.current
    // Read once per context; changing the system settings while this stays composed is not picked
    // up.
    return remember(context) {
        runCatching {
            val resolver = context.contentResolver
            val animatorScale = Settings.Global.getFloat(
                resolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
            val transitionScale = Settings.Global.getFloat(
                resolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1f,
            )
            // Either scale at zero is enough; an absent setting reads as 1f, meaning animations
            // on.
            animatorScale == 0f || transitionScale == 0f
        }.getOrDefault(false)
    }
}
