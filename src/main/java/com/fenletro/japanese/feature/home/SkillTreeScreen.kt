/*
 * Renders the home-screen skill tree: a header with the completion percent and a done/total count,
 * an animated progress bar, a row of chips, and then either a kana path map or node cards grouped
 * by how many prerequisites each node has. The chip selection lives in two remembered nullable
 * states that the chip items write and SkillTreeSection reads on recomposition. A non-null path
 * mode swaps the tiers for KanaPathMap, which is fed by the view model's collected UI state.
 * Otherwise the nodes are filtered by category, split into three tiers, and each tier is drawn as
 * a SkillTierRow of SkillNodeCard items, joined by TierConnector lines that fade in once the tier
 * above is fully completed. CategoryChip is a pill toggle that grows slightly when selected.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.domain.model.SkillCategory
import com.fenletro.japanese.core.domain.model.SkillNode
import com.fenletro.japanese.core.ui.theme.japanesePrimary
import com.fenletro.japanese.core.ui.theme.successGreen
import com.fenletro.japanese.core.ui.theme.successGreenSoft

/**
 * Everything the section shows comes from nodes, treePercent and the view model's uiState; the
 * taps are reported through onNodeTap, and onNavigateToLesson is passed to the kana path map.
 */
@Composable
fun SkillTreeSection(
    nodes: List<SkillNode>,
    treePercent: Int,
    onNodeTap: (SkillNode) -> Unit,
    onNavigateToLesson: (String) -> Unit = NoOpNavigateToLesson,
    modifier: Modifier = Modifier,
    skillVm: SkillTreeKanaViewModel = hiltViewModel()
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Section header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Skill Tree",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "$treePercent% complete",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Completion pill
            Surface(
                shape = RoundedCornerShape(50),
                color = japanesePrimary.copy(alpha = 0.12f)
            ) {
                // The count is taken over every node passed in, not over the category-filtered
                // list, so it does not change when a category chip is selected.
                Text(
                    "${nodes.count { it.isCompleted }} / ${nodes.size}",
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.labelMedium,
                    color = japanesePrimary
                )
            }
        }

        // treePercent is mapped to a 0..1 fraction, so 75 becomes 0.75; it is not clamped here.
        // When treePercent changes, the bar eases from its current value to the new one over 1000
        // ms.
        val animPct by animateFloatAsState(
            targetValue = treePercent / 100f,
            animationSpec = tween(1000, easing = EaseOut), label = "tree_progress"
        )
        LinearProgressIndicator(
            progress = { animPct },
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(50)),
            color = japanesePrimary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            strokeCap = StrokeCap.Round
        )

        Spacer(Modifier.height(16.dp))

        // Category filter chips, plus the kana path modes.
        val categories = SkillCategory.values().toList()
        // The state holders are kept as MutableState objects, not just delegated values, so they
        // can be handed to the chip item builders, which write them. Both start as null, which
        // means all categories are shown and no kana path is active.
        val selectedCatState = remember { mutableStateOf<SkillCategory?>(null) }
        val pathModeState = remember { mutableStateOf<KanaPathScript?>(null) }
        val selectedCat by selectedCatState
        val pathMode by pathModeState

        // Collecting here makes the section recompose whenever the view model emits a new UI
        // state, even while the tier view is showing.
        val skillState by skillVm.uiState.collectAsState()

        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each chip item builder returns a function that is invoked with the LazyItemScope
            // receiver, this, so the chip is emitted inside the lazy row.
            item { SkillTreeAllChipItem(selectedCatState, pathModeState)(this) }
            // The path chips also set the view model's script, so the Katakana path shows katakana.
            item { SkillTreeHiraganaChipItem(pathModeState, skillVm, selectedCatState)(this) }
            item { SkillTreeKatakanaChipItem(pathModeState, skillVm, selectedCatState)(this) }
            // One chip is added for each SkillCategory constant, in the order the enum declares
            // them; the lambda's index selects which constant the chip stands for.
            items(categories.size, contentType = SkillSectionContentType(SkillSectionNullContentType, categories)) {
                CategoryChipItem(categories, selectedCatState, pathModeState)(this, it)
            }
        }

        Spacer(Modifier.height(16.dp))

        // While a path mode is set, the category filter and the tier rows are skipped entirely,
        // and only the kana path map is shown.
        if (pathMode != null) {
            KanaPathMap(
                state = skillState,
                onOpenLesson = onNavigateToLesson,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        } else {

        // Filter nodes — null = show all
        val filtered = if (selectedCat == null) nodes
                       else nodes.filter { it.category == selectedCat }

        // Group into prerequisite tiers; each tier renders as a horizontal
        // scrolling row.
        val tier1 = filtered.filter { it.prerequisites.isEmpty() }
        // Tiers come from the number of prerequisites alone, not from which nodes they name. For
        // example, filtered nodes with 0, 1, 1 and 3 prerequisites give tier1 = 1 node, tier2 = 2
        // nodes and tier3 = 1 node. Because filtering runs first, the tiers and their done flags
        // reflect only the selected category.
        val tier2 = filtered.filter { it.prerequisites.size == 1 }
        val tier3 = filtered.filter { it.prerequisites.size >= 2 }

        // Tier completion gates next-tier visual connection
        val tier1Done = tier1.isNotEmpty() && tier1.all { it.isCompleted }
        // The isNotEmpty check keeps an empty tier from counting as done, since all() on an empty
        // list is true; without it, the connector below an empty tier would show.
        val tier2Done = tier2.isNotEmpty() && tier2.all { it.isCompleted }

        // Hoisted scroll state for tier 2, used for its edge fade and scroll dots.
        val tier2ScrollState = rememberLazyListState()

        // An empty tier emits neither its row nor the connector above it, so a category with only
        // tier 3 nodes shows just the Tier 3 row.
        if (tier1.isNotEmpty()) SkillTierRow(1, tier1, onNodeTap)
        if (tier2.isNotEmpty()) {
            TierConnector(visible = tier1Done)
            // Show scroll dots when tier 2 has 3 or more nodes.
            val scrollable = tier2.size >= 3
            // Only tier 2 receives the hoisted state, so it is the only row that gets the edge
            // fade and, with 3 or more nodes, the scroll dots.
            SkillTierRow(2, tier2, onNodeTap, tier2ScrollState, showScrollDots = scrollable)
        }
        if (tier3.isNotEmpty()) {
            // The connector above tier 3 depends on tier 2 being done, not tier 1.
            TierConnector(visible = tier2Done)
            SkillTierRow(3, tier3, onNodeTap)
        }
        } // end skill-tree else branch

        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Thin vertical dashed line drawn between two skill tree tiers. The line fades
 * in when [visible] is true (i.e. all nodes of the previous tier are completed).
 * Collapsed entirely when not visible so it doesn't consume vertical space.
 */
@Composable
private fun TierConnector(visible: Boolean) {
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(500),
        label = "tier_connector"
    )
    // Once the fade-out drops alpha to this threshold, nothing is emitted at all, so the hidden
    // connector takes up no height. When it becomes visible again, it reappears as soon as the
    // animated alpha rises past 0.01.
    if (alpha <= 0.01f) return
    // The line reaches at most 20% opacity of onSurface, and that value is scaled by the animated
    // alpha.
    val lineColor = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha * 0.20f)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(18.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxWidth().height(18.dp)) {
            // The line runs down the horizontal centre of the canvas, from top to bottom, as 8 dp
            // dashes with 4 dp gaps.
            val cx = size.width / 2f
            drawLine(
                color = lineColor,
                start = Offset(cx, 0f),
                end = Offset(cx, size.height),
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(8.dp.toPx(), 4.dp.toPx()),
                    phase = 0f
                )
            )
        }
    }
}

/**
 * Draws one labelled horizontal row of node cards. When a listState is passed, it also adds the
 * right-edge fade and, if asked for, scroll-position dots driven by that state.
 */
@Composable
private fun SkillTierRow(
    tier: Int,
    nodes: List<SkillNode>,
    onTap: (SkillNode) -> Unit,
    listState: androidx.compose.foundation.lazy.LazyListState? = null,
    showScrollDots: Boolean = false
) {
    // ownState is remembered on every call, even when listState is supplied, so the remembered
    // slots stay in the same order whether or not a caller passes state.
    val ownState = rememberLazyListState()
    val effectiveState = listState ?: ownState
    Column {
        Text(
            "Tier $tier",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 4.dp)
        )
        // Use a Box with fillMaxWidth so the fade overlay aligns to the right edge.
        Box(modifier = Modifier.fillMaxWidth()) {
            LazyRow(
                state = effectiveState,
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each card is built by SkillTierItemContent from the node list and the lambda's
                // index, and the returned function is invoked with the item scope.
                items(nodes.size, contentType = SkillTierContentType(SkillTierNullContentType, nodes)) {
                    SkillTierItemContent(nodes, onTap)(this, it)
                }
            }

            // Right-edge fade overlay (visual hint that more cards are off-screen).
            // Only shown for tier 2 when a listState is passed in.
            if (tier == 2 && listState != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(16.dp)
                        .fillMaxHeight()
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.background
                                )
                            )
                        )
                )
            }
        }

        // Scroll-position dot indicators for tier 2 (shown only when it scrolls).
        // Renders 3 circular dots; the active dot is derived from the first visible item.
        if (showScrollDots && listState != null && nodes.size >= 3) {
            // Map the first visible index onto the dot range.
            val totalScroll = (nodes.size - 1).coerceAtLeast(1)
            // Reading firstVisibleItemIndex during composition makes the row recompose as the list
            // scrolls, which moves the active dot.
            val scrolledTo = listState.firstVisibleItemIndex
            val dotCount = 3
            // The first visible index is scaled onto dots 0..2 with integer division. With 5
            // nodes, totalScroll is 4: index 0 or 1 gives dot 0, index 2 or 3 gives dot 1, and
            // index 4 gives dot 2. coerceAtLeast(1) above rules out dividing by zero.
            val activeDot = ((scrolledTo * (dotCount - 1)) / totalScroll).coerceIn(0, dotCount - 1)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The active dot is filled with the primary colour. The others are left
                // transparent, so only their 1 dp outline shows.
                repeat(dotCount) { i ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                if (i == activeDot) japanesePrimary
                                else Color.Transparent
                            )
                            .border(
                                width = 1.dp,
                                color = japanesePrimary,
                                shape = CircleShape
                            )
                    )
                }
            }
        }

        Spacer(Modifier.height(12.dp))
    }
}

/**
 * A fixed-width card whose look follows the node's state, with completed checked before unlocked.
 * Only unlocked, not-yet-completed nodes accept taps, because clickable is disabled otherwise.
 */
@Composable
internal fun SkillNodeCard(
    node: SkillNode,
    onClick: () -> Unit
) {
    val isAvailable = node.isUnlocked && !node.isCompleted
    val isLocked = !node.isUnlocked

    val scale by animateFloatAsState(
        targetValue = 1f,
        label = "node_scale"
    )

    // Because isCompleted is tested first, a completed node gets the green border even if
    // isUnlocked is false.
    val borderColor = when {
        node.isCompleted -> successGreen
        node.isUnlocked  -> japanesePrimary
        else             -> MaterialTheme.colorScheme.outline.copy(alpha = 0.25f)
    }

    val bgColor = when {
        node.isCompleted -> successGreenSoft
        node.isUnlocked  -> MaterialTheme.colorScheme.surface
        else             -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    }

    // The raised shadow marks the one state that can be tapped; completed and locked cards both
    // stay flat at 1 dp.
    val elevation = if (isAvailable) 6.dp else 1.dp

    // The modifier order matters: the shadow is drawn before clip so it is not cut off, clip comes
    // before background so the fill is rounded, and padding comes last so the whole card is the
    // tap target.
    Column(
        modifier = Modifier
            .width(110.dp)
            .shadow(
                elevation,
                RoundedCornerShape(18.dp),
                ambientColor = if (node.isCompleted) successGreen.copy(alpha = 0.1f)
                               else japanesePrimary.copy(alpha = 0.08f)
            )
            .clip(RoundedCornerShape(18.dp))
            .background(bgColor)
            .border(2.dp, borderColor, RoundedCornerShape(18.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                enabled = isAvailable,
                onClick = { onClick() }
            )
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Emoji badge
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(
                    when {
                        node.isCompleted -> successGreen.copy(alpha = 0.25f)
                        node.isUnlocked  -> japanesePrimary.copy(alpha = 0.12f)
                        else             -> MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Locked nodes show a lock glyph instead of their own emoji, and their title below is
            // dimmed to 45% opacity.
            Text(
                text = if (isLocked) "🔒" else node.emoji,
                fontSize = 22.sp
            )
        }

        Spacer(Modifier.height(8.dp))

        // Title
        Text(
            node.title,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            color = if (isLocked) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.45f)
                    else MaterialTheme.colorScheme.onSurface,
            maxLines = 2
        )

        Spacer(Modifier.height(4.dp))

        // XP reward
        if (node.isCompleted) {
            // Completed nodes show a done label, unlocked ones show their XP reward, and locked
            // nodes show neither, so the card ends after the title.
            Text(
                "✓ Done",
                style = MaterialTheme.typography.labelSmall,
                color = successGreen
            )
        } else if (node.isUnlocked) {
            Surface(
                shape = RoundedCornerShape(50),
                color = japanesePrimary.copy(alpha = 0.12f)
            ) {
                Text(
                    "+${node.xpReward} XP",
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.labelSmall,
                    color = japanesePrimary
                )
            }
        }
    }
}

/**
 * A pill toggle. When selected, it fills with the primary colour, drops its outline, gains a 4 dp
 * shadow and scales to 1.06.
 */
@Composable
internal fun CategoryChip(
    label: String,
    emoji: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val chipScale by animateFloatAsState(
        targetValue = if (selected) 1.06f else 1f,
        label = "chip"
    )
    // indication is null, so a tap shows no ripple; the scale animation is the only visual
    // response to selection.
    Surface(
        modifier = Modifier
            .scale(chipScale)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            ),
        shape = RoundedCornerShape(50),
        color = if (selected) japanesePrimary else Color.Transparent,
        border = if (selected) null
                 else BorderStroke(
                     1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.35f)
                 ),
        shadowElevation = if (selected) 4.dp else 0.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(emoji, fontSize = 13.sp)
            Spacer(Modifier.width(5.dp))
            Text(
                label,
                style = MaterialTheme.typography.labelSmall,
                color = if (selected) androidx.compose.ui.graphics.Color.White
                        else MaterialTheme.colorScheme.onSurface,
                maxLines = 1
            )
        }
    }
}
