/*
 * Continue callback that reads the selected goal when it is clicked, not when it is built, and
 * passes that value to onContinue.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.runtime.MutableIntState

internal class ScheduleContinueAction(private val onContinue: (Int) -> Unit, private val selectedGoal: MutableIntState) : () -> Unit {
    override fun invoke() {
        onContinue(selectedGoal.intValue)
    }

}
