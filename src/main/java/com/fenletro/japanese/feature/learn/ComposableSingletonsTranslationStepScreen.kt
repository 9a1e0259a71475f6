/*
 * Keeps two fixed label lambdas, each built once as a property, that show one uppercase word in
 * any RowScope slot.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Button labels shared by the translation step screen.
object ComposableSingletonsTranslationStepScreenKt {

    internal val checkLabel: @Composable RowScope.() -> Unit = {
        Text("CHECK")
    }

    internal val nextLabel: @Composable RowScope.() -> Unit = {
        Text("NEXT")
    }
}
