/*
 * Draws one of three decorative hero illustrations for onboarding slides, picked by slide index in
 * IntroSlideHero. Each hero is a fixed-height layout built from Text, Box and Canvas, and
 * KanjiCard, JlptNode and PathDash are small pieces they reuse. Nothing is remembered between
 * compositions, so the output depends only on the index and the caller's modifier.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenletro.japanese.core.ui.theme.InkDark
import com.fenletro.japanese.core.ui.theme.InkMid
import com.fenletro.japanese.core.ui.theme.JapanesePrimary
import com.fenletro.japanese.core.ui.theme.JapaneseRedAccent

/**
 * Lightweight Compose “hero” per onboarding slide.
 */
@Composable
fun IntroSlideHero(
    slideIndex: Int,
    modifier: Modifier = Modifier,
) {
    // Only 0 and 1 have their own heroes. Any other value, including a negative index or one past
    // the last slide, falls through to JlptPathHero.
    when (slideIndex) {
        0 -> HiraganaOrbitHero(modifier)
        1 -> KanjiProgressionHero(modifier)
        else -> JlptPathHero(modifier)
    }
}

@Composable
private fun HiraganaOrbitHero(modifier: Modifier = Modifier) {
    val center = "\u3042"
    val orbit = listOf("\u3044", "\u3046", "\u3048", "\u304A")
    // Angles are matched to orbit glyphs by position, so both lists must stay the same length.
    // Since screen y grows downward, -90 degrees puts the first glyph directly above the center.
    val angles = listOf(-90.0, 0.0, 90.0, 180.0)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(280.dp),
        contentAlignment = Alignment.Center,
    ) {
        // This Box centers every child, so each orbit offset is measured from the middle. Its
        // 220dp size leaves room for the 88dp orbit radius plus the glyph size.
        Box(
            modifier = Modifier.size(220.dp),
            contentAlignment = Alignment.Center,
        ) {
            // size.minDimension is in pixels, so the circle's radius is half the 132dp canvas
            // times 0.92. That is about 60.7dp, which leaves a thin margin inside the canvas.
            Canvas(modifier = Modifier.size(132.dp)) {
                drawCircle(
                    color = JapaneseRedAccent,
                    radius = size.minDimension / 2f * 0.92f,
                )
            }
            Text(
                text = center,
                fontSize = 42.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
            )
            orbit.forEachIndexed { index, glyph ->
                val rad = Math.toRadians(angles[index])
                // .value takes the bare number 88, so dx and dy are plain numbers that turn back
                // into dp in the offset. For example, at 0 degrees dx is 88 and dy is 0, so that
                // glyph sits 88dp right of center; at 180 degrees dx is -88.
                val radius = 88.dp.value.toDouble()
                val dx = (radius * kotlin.math.cos(rad)).toFloat()
                val dy = (radius * kotlin.math.sin(rad)).toFloat()
                Text(
                    text = glyph,
                    color = InkMid,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.offset(x = dx.dp, y = dy.dp),
                )
            }
        }
    }
}

@Composable
private fun KanjiProgressionHero(modifier: Modifier = Modifier) {
    val chain = listOf("\u6728", "\u6797", "\u68EE")
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(260.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        chain.forEachIndexed { index, glyph ->
            KanjiCard(text = glyph)
            // The arrow and its spacers go only between cards, so three glyphs give two arrows,
            // after indexes 0 and 1.
            if (index < chain.lastIndex) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "\u2192",
                    fontSize = 22.sp,
                    color = InkMid,
                )
                Spacer(modifier = Modifier.width(6.dp))
            }
        }
    }
}

@Composable
private fun KanjiCard(text: String) {
    // clip comes before background so that the white fill takes the rounded corners.
    Box(
        modifier = Modifier
            .size(width = 64.dp, height = 80.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.92f)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            fontSize = 32.sp,
            fontWeight = FontWeight.SemiBold,
            color = InkDark,
        )
    }
}

@Composable
private fun JlptPathHero(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(260.dp)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The unlocked flags are fixed here: the first two nodes are highlighted and the last
            // is dimmed. SpaceEvenly spreads all five children, nodes and dashes alike, across the
            // row.
            JlptNode(label = "N5", unlocked = true)
            PathDash()
            JlptNode(label = "N4", unlocked = true)
            PathDash()
            JlptNode(label = "N3", unlocked = false)
        }
    }
}

@Composable
private fun JlptNode(label: String, unlocked: Boolean) {
    // The same unlocked flag picks the ring, the fill and the label color, so a node is either all
    // primary or all muted.
    val ring = if (unlocked) JapanesePrimary else InkMid.copy(alpha = 0.35f)
    Box(
        modifier = Modifier
            .size(52.dp)
            .clip(CircleShape)
            .background(
                if (unlocked) JapanesePrimary.copy(alpha = 0.15f)
                else Color(0xFFE8E8E8).copy(alpha = 0.55f),
            )
            .border(2.5.dp, ring, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = if (unlocked) JapanesePrimary else InkMid,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun PathDash() {
    Canvas(modifier = Modifier.width(28.dp).height(4.dp)) {
        // Dash length and step are in raw pixels, not dp, so a 10px dash starts every 16px. The
        // number of dashes changes with screen density: a 28px-wide canvas gets dashes at x=0 and
        // x=16, and a 56px one gets four.
        var x = 0f
        while (x < size.width) {
            drawRect(
                color = InkMid.copy(alpha = 0.25f),
                topLeft = Offset(x, 0f),
                size = Size(10f, 4f),
            )
            x += 16f
        }
    }
}
