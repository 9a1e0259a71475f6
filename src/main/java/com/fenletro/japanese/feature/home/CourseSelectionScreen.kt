/*
 * Shows a full-screen course picker that cannot be left with the back gesture, so the user has to
 * commit to a course. It reads state from LearningPathViewModel, passes it into
 * SelectCourseSheetContent, and hands every expand or select event back to the view model, which
 * receives the navigation callback to run.
 */
package com.fenletro.japanese.feature.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The two callbacks are not called here; they go to commitCoursePath, which decides when
 * navigation happens.
 */
@Composable
fun CourseSelectionScreen(
    onCommittedToHomeFeed: () -> Unit,
    onCommittedToAlphabetSkillTree: () -> Unit,
    model: LearningPathViewModel = hiltViewModel(),
) {
    // Each new uiState emission recomposes the sheet with current categories and expansion.
    val ui by model.uiState.collectAsState()
    // ifBlank also covers whitespace, so an empty or "  " key highlights "basic:beginner".
    val highlight = ui.activeTrackKey.ifBlank { "basic:beginner" }
    // Swallow system / gesture back so users can't leave without choosing a course.
    BackHandler {}
    Scaffold(containerColor = Color(0xFFFFFBF7)) { padding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(padding)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Ordinary tracks commit their own key and go to the home feed, while the alphabet
            // entry always commits "basic:alphabet" and goes to the skill tree instead.
            SelectCourseSheetContent(
                categories = ui.courseCategories,
                expandedCategoryId = ui.expandedCategoryId,
                activeTrackKey = highlight,
                onExpandCategory = model::setExpandedCategory,
                onSelectTrack = { key -> model.commitCoursePath(key, onCommittedToHomeFeed) },
                onSelectAlphabetNavigateOnly = { model.commitCoursePath("basic:alphabet", onCommittedToAlphabetSkillTree) },
                onClose = null,
            )
        }
    }
}
