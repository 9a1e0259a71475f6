/*
 * Draws the course picker: a title row with an optional close button, then one card per category
 * that either expands to list its sub-tracks or picks a track at once. Which category is expanded
 * and which track key is active both come from the caller, and every tap goes back out through
 * callbacks, so the only state held here is the animation state. styleFor turns a category id into
 * colors, an emoji and a tagline from CoursePolicies. subStyleFor gives each sub-track its badge
 * color and label. SelectCourseSheetContent works out the active and expanded flags that
 * CourseCategoryCard and SubTrackRow draw.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenletro.japanese.core.domain.course.CoursePolicies

/**
 * Maps a category id to a CoursePolicies key, then turns that policy's palette into Compose
 * colors. "basic" maps to "basic:beginner", so the basic card uses the beginner policy's look. Any
 * unknown id also falls back to "basic:beginner".
 */
private fun styleFor(categoryId: String): CourseStyle {
    val policy = CoursePolicies.policyFor(
        when (categoryId) {
            "basic" -> "basic:beginner"
            "travel" -> "travel"
            "jlpt" -> "jlpt"
            "anime" -> "anime"
            else -> "basic:beginner"
        },
    )
    // The arguments are positional: primary, secondary, surfaceStart, surfaceEnd, icon, tagline.
    // The card reads them by those names, so swapping two would swap the colors on screen.
    return CourseStyle(
        Color(policy.palette.primary),
        Color(policy.palette.secondary),
        Color(policy.palette.surfaceStart),
        Color(policy.palette.surfaceEnd),
        policy.iconEmoji,
        policy.tagline,
    )
}

/**
 * Picks the level badge for a sub-track. The color is fixed per "basic:" level key and falls back
 * to one neutral color for any other key. The label comes from that key's policy.
 */
private fun subStyleFor(key: String): Pair<Color, String> {
    val policy = CoursePolicies.policyFor(key)
    val color = when (key) {
        "basic:alphabet" -> Color(0xFF3B82F6)
        "basic:beginner" -> Color(0xFF10B981)
        "basic:elementary" -> Color(0xFFF59E0B)
        "basic:intermediate" -> Color(0xFFEF4444)
        "basic:advanced" -> Color(0xFF8B5CF6)
        else -> Color(0xFF6B7280)
    }

    // Returned as a pair so the caller can destructure it into tag color and tag text in one line.
    return color to policy.badgeLabel
}

/**
 * Reusable content for the course picker.
 * Categories with sub-tracks expand to list them; others select their track directly.
 */
@Composable
fun SelectCourseSheetContent(
    categories: List<CourseCategoryUi>,
    expandedCategoryId: String?,
    activeTrackKey: String,
    onExpandCategory: (String?) -> Unit,
    onSelectTrack: (String) -> Unit,
    onSelectAlphabetNavigateOnly: () -> Unit,
    onClose: (() -> Unit)? = null,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
    ) {
        // ── Header ──
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Select course",
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
            )
            // With no close handler a 48dp spacer takes the button's place. This keeps the row
            // height and the title position the same in both cases.
            if (onClose != null) {
                IconButton(onClick = onClose) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "Close",
                        tint = Color(0xFF7A8CA8),
                    )
                }
            } else {
                Spacer(Modifier.size(48.dp))
            }
        }
        Spacer(Modifier.height(4.dp))

        // isExpanded is true for at most one card, the one whose id equals expandedCategoryId.
        // Passing null expands none.
        categories.forEach { ui ->
            val isExpanded = expandedCategoryId == ui.id
            // "basic" counts as active for any "basic:" key, e.g. "basic:elementary". Every other
            // id needs an exact match. An unknown id is compared with "", so it is active only
            // when activeTrackKey is empty.
            val isActiveCategory = when (ui.id) {
                "basic" -> activeTrackKey.startsWith("basic:")
                else -> activeTrackKey == when (ui.id) {
                    "travel" -> "travel"
                    "jlpt" -> "jlpt"
                    "anime" -> "anime"
                    else -> ""
                }
            }
            // The track keys chosen here must match the keys tested in isActiveCategory just
            // above. Otherwise picking a card would not mark it active.
            CourseCategoryCard(
                ui = ui,
                isExpanded = isExpanded,
                isActiveCategory = isActiveCategory,
                activeTrackKey = activeTrackKey,
                onToggle = {
                    if (ui.subTracks != null) {
                        // Tapping the card that is already expanded sends null, which collapses
                        // it. Tapping another card sends its id, so the one shown before closes.
                        onExpandCategory(if (isExpanded) null else ui.id)
                    } else {
                        // Cards without sub-tracks select their mapped key at once. An unknown id
                        // falls back to "basic:beginner", the same default styleFor uses.
                        onSelectTrack(
                            when (ui.id) {
                                "travel" -> "travel"
                                "jlpt" -> "jlpt"
                                "anime" -> "anime"
                                else -> "basic:beginner"
                            },
                        )
                        // onClose is optional, so the sheet is dismissed only when a close handler
                        // was given.
                        onClose?.invoke()
                    }
                },
                onSelectSub = { sub ->
                    if (sub.key == "basic:alphabet") {
                        // The alphabet sub-track never calls onSelectTrack, so the active track
                        // key stays as it was. It only triggers the separate navigation callback,
                        // and the sheet still closes after either branch.
                        onSelectAlphabetNavigateOnly()
                    } else {
                        onSelectTrack(sub.key)
                    }
                    onClose?.invoke()
                },
            )
        }

        Spacer(Modifier.height(24.dp))
    }
}

// ── Category card (expandable) ─────────────────────────────────────

@Composable
private fun CourseCategoryCard(
    ui: CourseCategoryUi,
    isExpanded: Boolean,
    isActiveCategory: Boolean,
    activeTrackKey: String,
    onToggle: () -> Unit,
    onSelectSub: (CourseSubTrackUi) -> Unit,
) {
    // Recomputed on every recomposition, since styleFor only looks up the policy and builds
    // values.
    val style = styleFor(ui.id)
    // The elevation, border color and chevron angle all animate toward targets set from the flags.
    // A change in the active or expanded state then eases in over about a quarter second instead
    // of jumping.
    val elevationDp by animateDpAsState(
        targetValue = if (isActiveCategory) 6.dp else 1.dp,
        animationSpec = tween(250),
        label = "cat_elevation",
    )
    val borderCol by animateColorAsState(
        targetValue = if (isActiveCategory) style.primary else style.secondary.copy(alpha = 0.35f),
        animationSpec = tween(250),
        label = "cat_border",
    )
    val chevronRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = tween(220),
        label = "arrow_rot",
    )

    // Modifier order matters. shadow comes before clip so the shadow is drawn outside the rounded
    // shape. clip comes before background and border so both follow the 18dp corners. clickable
    // comes before the inner padding, so the padded edge is tappable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .shadow(elevationDp, RoundedCornerShape(18.dp))
            .clip(RoundedCornerShape(18.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(style.surfaceStart, style.surfaceEnd),
                ),
            )
            .border(
                if (isActiveCategory) BorderStroke(2.dp, borderCol)
                else BorderStroke(1.dp, borderCol),
                RoundedCornerShape(18.dp),
            )
            .clickable(onClick = onToggle)
            .padding(horizontal = 14.dp, vertical = 14.dp),
    ) {
        // -- Category header row --
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Icon bubble
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(style.primary.copy(alpha = 0.18f))
                    .border(1.dp, style.primary.copy(alpha = 0.35f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(style.icon, fontSize = 22.sp)
            }
            Spacer(Modifier.width(12.dp))

            // The weight makes the text column take all leftover width, which pushes the chevron
            // to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        ui.title,
                        color = Color(0xFF111827),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    if (isActiveCategory) {
                        Spacer(Modifier.width(8.dp))
                        ActiveBadge(style.primary)
                    }
                }
                Text(
                    style.tagline,
                    color = style.primary.copy(alpha = 0.85f),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    "${ui.lessonCount} lessons",
                    color = Color(0xFF6B7280),
                    style = MaterialTheme.typography.labelSmall,
                )
            }

            // Chevron
            if (ui.subTracks != null) {
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(style.primary.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(chevronRotation),
                        tint = style.primary,
                    )
                }
            }
        }

        // -- Expanded sub-tracks --
        if (isExpanded && ui.subTracks != null) {
            // The block runs only when this card is expanded. The null check on subTracks also
            // lets the list be iterated below.
            Spacer(Modifier.height(12.dp))

            // Divider
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(style.primary.copy(alpha = 0.18f)),
            )
            Spacer(Modifier.height(8.dp))

            ui.subTracks.forEach { sub ->
                val isSelected = activeTrackKey == sub.key
                val (tagColor, tagText) = subStyleFor(sub.key)
                // The category's primary color is passed as the accent, so selected rows use the
                // same color as their card.
                SubTrackRow(
                    sub = sub,
                    selected = isSelected,
                    accent = style.primary,
                    tagColor = tagColor,
                    tagText = tagText,
                    onClick = { onSelectSub(sub) },
                )
            }
        }

        // Reads the elevation state during composition
        elevationDp
    }
}

// ── Badge: "Active" pill ──

@Composable
private fun ActiveBadge(color: Color) {
    // A small filled pill shown next to the title of the active category, in that category's
    // primary color.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(color)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            "ACTIVE",
            color = Color.White,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

// ── Sub-track row ──────────────────────────────────────────────────

@Composable
private fun SubTrackRow(
    sub: CourseSubTrackUi,
    selected: Boolean,
    accent: Color,
    tagColor: Color,
    tagText: String,
    onClick: () -> Unit,
) {
    // The background fades between a light tint of the accent and transparent over 200ms when
    // selection changes.
    val bg by animateColorAsState(
        targetValue = if (selected) accent.copy(alpha = 0.14f) else Color.Transparent,
        animationSpec = tween(200),
        label = "sub_bg",
    )
    // clip comes before background and clickable so both the tint and the touch feedback keep the
    // 12dp rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Level tag badge
        Box(
            modifier = Modifier
                .width(34.dp)
                .height(22.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(tagColor.copy(alpha = 0.18f))
                .border(1.dp, tagColor.copy(alpha = 0.45f), RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(tagText, color = tagColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(10.dp))

        // Label
        Text(
            sub.label,
            color = if (selected) accent else Color(0xFF111827),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )

        // The weighted spacer takes the leftover width, keeping lesson counts aligned on the right
        // edge.
        Spacer(Modifier.weight(1f))

        // Count
        Text(
            "${sub.lessonCount}",
            color = Color(0xFF6B7280),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )

    }
}
