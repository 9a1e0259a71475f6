/*
 * Calls grantRewardedBonusXp with a fixed 25, then runs the supplied onUi callback.
 */
package com.fenletro.japanese.feature.learn

internal class GrantRewardedBonusAction(
    private val viewModel: LessonViewModel,
    private val onUi: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.grantRewardedBonusXp(25)
        onUi()
    }
}
