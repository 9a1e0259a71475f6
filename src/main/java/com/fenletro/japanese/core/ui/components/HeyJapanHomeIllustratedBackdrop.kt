package com.fenletro.japanese.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
internal fun HeyJapanHomeIllustratedBackdrop(
    modifier: Modifier = Modifier,
) {
    // The constraints scope supplies the maxHeight used to size the character.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        MigratedAssetImage(
            assetName = "migrated/flutter/images/img_home_bg.png",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            maxDecodePx = 1600,
        )
        // Dark wash at the top, light wash at the bottom, clear in the middle.
        val homeNightWash =
            Brush.verticalGradient(
                0f to Color(0xFF2A1810).copy(alpha = 0.42f),
                0.22f to Color(0xFF2A1810).copy(alpha = 0.12f),
                0.5f to Color.Transparent,
                0.78f to Color(0xFFFFF5EF).copy(alpha = 0.28f),
                1f to Color(0xFFFFF5EF).copy(alpha = 0.52f),
            )
        // Placed after the background and before the title and character, so the wash tints only
        // the photo.
        Box(modifier = Modifier.fillMaxSize().background(homeNightWash))
        // The top padding comes before the height, so the title is 72dp tall and sits 72dp below
        // the top.
        MigratedAssetImage(
            assetName = heyJapanHomeTitleAssetPath(),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 72.dp)
                    .height(72.dp)
                    .align(Alignment.TopCenter),
            contentScale = ContentScale.Fit,
            maxDecodePx = 720,
        )
        // Height is 32% of the available height, capped at 240dp. For example, 600dp gives 192dp
        // and 900dp is capped at 240dp. The bottom padding comes after the height, so it takes 8dp
        // out of that box.
        MigratedAssetImage(
            assetName = "migrated/flutter/images/img_home_character.png",
            modifier =
                Modifier
                    .fillMaxWidth(0.92f)
                    .height((maxHeight * 0.32f).coerceAtMost(240.dp))
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp),
            contentScale = ContentScale.Fit,
            maxDecodePx = 720,
        )
    }
}
