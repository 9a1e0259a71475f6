package com.fenletro.japanese.feature.home

class CommitCourse(
    private val viewModel: com.fenletro.japanese.feature.home.LearningPathViewModel,
) : Function1<String, Unit> {
    /**
     * The sheet's chosen string is passed on as the course key.
     */
    override fun invoke(it: String) {
        viewModel.commitCoursePath(key = it)
    }
}
