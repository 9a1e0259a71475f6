/*
 * Click callback that writes its fixed minute value into the shared selected-goal state.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.runtime.MutableIntState

internal class SelectGoalAction(private val mins: Int, private val selectedGoal: MutableIntState) :
    () -> Unit {
    override fun invoke() {
        selectedGoal.intValue = mins
    }

}
