/*
 * Draws one lesson-path node as a circular bubble with its title underneath, styled by the node's
 * state. The state picks the bubble fill and the label colour, and only an active node gets a
 * white ring. The caller's onClick is attached to the bubble alone, so a tap on the title does
 * nothing. The colour constants at the end of the file are private, so callers cannot change the
 * palette.
 */
package com.fenletro.japanese.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PathNodeComposable(
    node: LessonPathNode,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This when has no else branch, so adding a NodeState value will not compile until it is
        // mapped here and in labelColor.
        val bubbleFill = when (node.state) {
            NodeState.COMPLETED -> CompletedFill
            NodeState.ACTIVE -> ActiveFill
            NodeState.LOCKED -> LockedFill
        }
        Box(
            modifier = Modifier
                .size(80.dp)
                .then(
                    if (node.state == NodeState.ACTIVE) {
                        // Border comes before background in the chain, so the ring is painted over
                        // the edge of the fill instead of under it.
                        Modifier.border(3.dp, ActiveRing, CircleShape)
                    } else {
                        // The plain Modifier makes then() a no-op for completed and locked nodes.
                        Modifier
                    },
                )
                .background(bubbleFill, CircleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text("📖", fontSize = 32.sp)
        }
        val labelColor = when (node.state) {
            // A completed label reuses the active bubble's fill colour, and the active label uses
            // an inline colour instead.
            NodeState.COMPLETED -> ActiveFill
            NodeState.ACTIVE -> Color(0xFF1B5E20)
            NodeState.LOCKED -> LabelLocked
        }
        Text(
            text = node.title,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            color = labelColor,
            modifier = Modifier.offset(y = 6.dp),
        )
    }
}

private val ActiveFill = Color(0xFF43A047)
private val CompletedFill = Color(0xFF66BB6A)
private val LockedFill = Color(0xFFE0E0E0)
private val LabelLocked = Color(0xFF9E9E9E)
private val ActiveRing = Color(0xFFFFFFFF)
