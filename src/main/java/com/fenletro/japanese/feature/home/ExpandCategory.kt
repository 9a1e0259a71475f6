/*
 * Forwards the chosen category, possibly null, to the view model's expanded-category setter.
 */
package com.fenletro.japanese.feature.home

class ExpandCategory(
    private val viewModel: com.fenletro.japanese.feature.home.LearningPathViewModel,
) : Function1<String?, Unit> {
    override fun invoke(cat: String?) {
        viewModel.setExpandedCategory(cat)
    }
}
