package com.fenletro.japanese.core.ui.components

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An asset image decoded off the main thread.
 *
 * The bitmap is decoded on [Dispatchers.IO] (sample-sized via `decodeAssetBitmap`
 * when [maxDecodeSide] is given). Until it is available, or if decoding fails,
 * a placeholder fill is drawn instead: [fallbackColor], or a warm gradient when
 * the fallback color is transparent.
 */
@Composable
fun MigratedAssetImage(
    assetPath: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    fallbackColor: Color = Color.Transparent,
    /** Upper bound in px for either side of the decoded bitmap. */
    maxDecodeSide: Int? = null,
) {
    val context = LocalContext.current
    // Keyed on the same inputs as the effect, so a new path shows the placeholder rather than the
    // old image.
    var bitmap by remember(assetPath, maxDecodeSide) { mutableStateOf<ImageBitmap?>(null) }

    LaunchedEffect(assetPath, maxDecodeSide) {
        bitmap = withContext(Dispatchers.IO) {
            // A missing or undecodable asset becomes null, so the placeholder stays.
            runCatching { decodeAssetBitmap(context, assetPath, maxDecodeSide) }.getOrNull()
        }
    }

    Box(modifier) {
        // A local copy allows a smart cast on the delegated state.
        val loaded = bitmap
        if (loaded == null) {
            // Placeholder until decoded — always visible if the asset can't load.
            if (fallbackColor == Color.Transparent) {
                Box(Modifier.fillMaxSize().background(WarmPlaceholderBrush))
            } else {
                Box(Modifier.fillMaxSize().background(fallbackColor))
            }
        } else {
            Image(
                bitmap = loaded,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
            )
        }
    }
}

/** Warm gradient shown while no bitmap is available. */
private val WarmPlaceholderBrush = Brush.verticalGradient(
    listOf(
        Color(0xFFFF8A5B).copy(alpha = 0.55f),
        Color(0xFFFFD4C2).copy(alpha = 0.45f),
        Color(0xFFFFF0E8).copy(alpha = 0.65f),
    ),
)

/** Decode [assetPath] sample-sized so the bitmap fits roughly [maxDecodeSide] px. */
internal fun decodeAssetBitmap(
    context: Context,
    assetPath: String,
    maxDecodeSide: Int?,
): ImageBitmap? {
    // Only the dimensions are read here, so no pixel memory is allocated.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.assets.open(assetPath).use { stream ->
        BitmapFactory.decodeStream(stream, null, bounds)
    }
    // Double the sample size until both sides fit within maxDecodeSide.
    var sample = 1
    // If the bounds pass could not read the size, the sample stays 1 and the full-size decode
    // decides the result.
    if (maxDecodeSide != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
        // Halve until both sides fit. For example, 4000x3000 with a limit of 1000 gives 2000x1500
        // at sample 2 and 1000x750 at sample 4, so the loop stops at 4.
        while (bounds.outWidth / sample > maxDecodeSide || bounds.outHeight / sample > maxDecodeSide) {
            sample *= 2
        }
    }
    val opts = BitmapFactory.Options().apply { inSampleSize = sample }
    // The asset is opened again because the bounds pass has already read the first stream.
    return context.assets.open(assetPath).use { stream ->
        BitmapFactory.decodeStream(stream, null, opts)?.asImageBitmap()
    }
}
