/*
 * Draws the home learning path: a header row with the course pill and Filter link, the path
 * summary, the daily challenge card, the trail box and a snackbar host, with a course sheet and a
 * filter sheet laid over them. Two remembered flags decide whether each sheet shows. The course
 * flag is handed as a holder to its open and close handlers, while the filter flag is set inline.
 * Course choices from both sheets go to viewModel.commitCoursePath.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The learning path trail with its course pill, filter, daily challenge and course/filter sheets. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LearningPathSection(
    ui: LearningPathUiState,
    viewModel: LearningPathViewModel,
    onLessonClick: (String) -> Unit,
    openAlphabetGame: () -> Unit,
) {
    // Both flags start false, so neither sheet is shown on first composition.
    val courseSheet = remember { mutableStateOf(false) }
    val filterSheet = remember { mutableStateOf(false) }
    // The host state is remembered so it stays the same object across recompositions. The trail
    // gets it together with the coroutine scope, and the SnackbarHost at the bottom of the column
    // shows what is put on it.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The rounded background is drawn first and clickable comes before padding, so the
            // padded area of the pill is part of the touch target.
            Text(
                "${ui.topBarPill} ▾",
                modifier = Modifier.background(Color(0x1A43A047), RoundedCornerShape(50)).clickable(onClick = OpenCourseSheet(courseSheet)).padding(horizontal = 12.dp, vertical = 6.dp),
                fontWeight = FontWeight.Bold,
            )
            Text("Filter", modifier = Modifier.clickable(onClick = OpenFilterSheet(filterSheet)).padding(8.dp))
        }
        Text(ui.pathSummaryTitle, modifier = Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(ui.pathSummarySubtitle, modifier = Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodySmall)
        Card(Modifier.fillMaxWidth().padding(16.dp)) {
            Column(Modifier.padding(12.dp)) {
                Text(ui.dailyChallengeTitle, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold)
                Text(ui.dailyChallengeSubtitle, style = MaterialTheme.typography.bodySmall)
                // When dailyChallengeDone is true the count is replaced by a check mark; otherwise
                // it reads, for example, 2 / 3 for two lessons against a goal of three.
                Text(if (ui.dailyChallengeDone) "✓ Done" else "${ui.lessonsToday} / ${ui.lessonsTodayGoal}")
            }
        }
        // The trail height grows with the node count but never drops below four rows: 3 nodes give
        // 70 + 140 × 4 = 630 dp, and 6 nodes give 70 + 840 = 910 dp.
        BoxWithConstraints(Modifier.fillMaxWidth().height(70.dp + 140.dp * ui.pathNodes.size.coerceAtLeast(4))) {
            // LearningPathContent is built from its inputs and then invoked with this
            // BoxWithConstraintsScope, which passes it the box's measured constraints.
            LearningPathContent(density, ui.pathNodes, openAlphabetGame, scope, onLessonClick, snackbarHostState)(this)
        }
        SnackbarHost(snackbarHostState)
    }
    if (courseSheet.value) {
        ModalBottomSheet(onDismissRequest = CloseCourseSheet(courseSheet)) {
            SelectCourseSheetContent(
                categories = ui.courseCategories,
                expandedCategoryId = ui.expandedCategoryId,
                activeTrackKey = ui.activeTrackKey,
                onExpandCategory = ExpandCategory(viewModel),
                onSelectTrack = CommitCourse(viewModel),
                onSelectAlphabetNavigateOnly = { viewModel.commitCoursePath("basic:alphabet", openAlphabetGame) },
                onClose = CloseCourseSheet(courseSheet),
            )
        }
    }
    if (filterSheet.value) {
        // The filter narrows the basic course to one level, listed with its lesson count.
        ModalBottomSheet(onDismissRequest = { filterSheet.value = false }) {
            Column(Modifier.padding(16.dp)) {
                Text("Filter by level", fontWeight = FontWeight.Bold)
                // If no category has the id basic, orEmpty leaves the sheet with just its heading.
                // A sub with prefix A, label Kana, 12 lessons and the active key reads "A Kana
                // (12) ✓".
                ui.courseCategories.firstOrNull { it.id == "basic" }?.subTracks.orEmpty().forEach { sub ->
                    Text(
                        "${sub.prefix} ${sub.label} (${sub.lessonCount})" + if (sub.key == ui.activeTrackKey) " ✓" else "",
                        modifier = Modifier.fillMaxWidth().clickable {
                            viewModel.commitCoursePath(sub.key)
                            filterSheet.value = false
                        }.padding(vertical = 10.dp),
                    )
                }
            }
        }
    }
}

/** Round "あ" badge beside the trail that opens the alphabet practice. */
@Composable
internal fun AlphabetGameBadge(modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied before the fixed 48 dp size, and the circle background and
    // the touch target both cover the whole 48 dp.
    Box(modifier.size(48.dp).background(Color(0xFF3B82F6), CircleShape).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Text("あ", color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/** "NEW" badge beside the trail for content that is not out yet. */
@Composable
internal fun NewContentBadge(modifier: Modifier, onClick: () -> Unit) {
    // With no fixed size, the pill is as large as the text plus its 10 by 4 dp padding, and all of
    // that area is clickable.
    Box(modifier.background(Color(0xFFF59E0B), RoundedCornerShape(50)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 4.dp)) {
        Text("NEW", color = Color.White, fontWeight = FontWeight.Bold)
    }
}
