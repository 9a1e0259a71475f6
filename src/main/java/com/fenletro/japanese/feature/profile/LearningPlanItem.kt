/*
 * Renders the learning-plan row of a lazy list, passing the plan text and loading flag from the
 * held profile state, plus an action derived from the view model, to a card.
 */
package com.fenletro.japanese.feature.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LearningPlanItem(
    private val state: State<ProfileUiState>,
    private val viewModel: ProfileViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LearningPlanCard(
            plan = state.value.learningPlan,
            isLoading = state.value.isLoadingPlan,
            onAnalyseClick = learningPlanCardAction(viewModel),
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }
}
