/*
 * Callback that marks the rewarded bonus claimed by setting the caller's shared state to true.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.runtime.MutableState

internal class RewardedBonusClaimedSetter(
    private val rewardedBonusClaimed: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
            rewardedBonusClaimed.value = true
        }
}
