/*
 * Draws the home screen's illustrated backgrounds in Compose. HeyJapanHomeIllustratedBackdrop
 * stacks a cropped background image, a gradient wash, a title image chosen by
 * heyJapanHomeTitleAssetPath from the default locale, and a character image.
 * HeyJapanHomeLayeredBackdrop builds a scene from drawable layers whose sizes and offsets are
 * mostly fractions of the available width, some capped in dp, so the scene scales with screen
 * width. Inside each Box, later children draw over earlier ones, so the order of the calls is the
 * stacking order.
 */
package com.fenletro.japanese.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.fenletro.japanese.core.ui.R
import java.util.Locale

@Composable
internal fun HeyJapanHomeIllustratedBackdrop(
    modifier: Modifier = Modifier,
) {
    // BoxWithConstraints supplies maxHeight, which the character image's height is derived from.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        MigratedAssetImage(
            assetPath = "migrated/flutter/images/img_home_bg.png",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            maxDecodeSide = 1600,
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
        // The wash sits after the background but before the title and character, so it tints only
        // the backdrop image.
        Box(modifier = Modifier.fillMaxSize().background(homeNightWash))
        // Padding comes before height, so the slot is 144dp tall and the title fills its lower
        // 72dp, starting 72dp from the top.
        MigratedAssetImage(
            assetPath = heyJapanHomeTitleAssetPath(),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 72.dp)
                    .height(72.dp)
                    .align(Alignment.TopCenter),
            contentScale = ContentScale.Fit,
            maxDecodeSide = 720,
        )
        // Height is 32% of the box height, capped at 240dp: a 600dp box gives 192dp, a 900dp box
        // gives 288dp, capped to 240dp; the bottom padding then shrinks the image inside that slot
        // so it sits 8dp above the edge.
        MigratedAssetImage(
            assetPath = "migrated/flutter/images/img_home_character.png",
            modifier =
                Modifier
                    .fillMaxWidth(0.92f)
                    .height((maxHeight * 0.32f).coerceAtMost(240.dp))
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp),
            contentScale = ContentScale.Fit,
            maxDecodeSide = 720,
        )
    }
}

private const val ASSET_BASE = "migrated/flutter/images"

/** The home screen's title image, by UI language. */
fun heyJapanHomeTitleAssetPath(): String {
    // Case is converted with Locale.US so the comparison does not change under locale-specific
    // case rules such as Turkish dotted and dotless i.
    val lang = Locale.getDefault().language.lowercase(Locale.US)
    val region = Locale.getDefault().country.uppercase(Locale.US)
    val name = when {
        lang == "vi" -> "img_home_title_vi.png"
        lang == "fr" -> "img_home_title_fr.png"
        lang == "de" -> "img_home_title_de.png"
        lang == "ko" -> "img_home_title_ko.png"
        lang == "es" -> "img_home_title_es.png"
        lang == "id" -> "img_home_title_id.png"
        // Chinese gets its own title only for the TW or HK regions; any other region, such as CN,
        // falls through to the English title.
        lang == "zh" && (region == "TW" || region == "HK") -> "img_home_title_tw.png"
        else -> "img_home_title_en.png"
    }
    // For example, a Vietnamese device yields "migrated/flutter/images/img_home_title_vi.png".
    return "$ASSET_BASE/$name"
}

/** The home screen's illustrated backdrop: background image, bushes, panda, cherry and shadow. */
@Composable
fun HeyJapanHomeLayeredBackdrop(modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier) {
        // Every layer is measured in u; clamping to 1dp keeps it positive when the incoming width
        // is zero.
        val u = maxWidth.coerceAtLeast(1.dp)
        Box(Modifier.fillMaxSize()) {
            Image(
                painterResource(R.drawable.img_bg_fuji),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )

            val bush = 0.20f * u
            // The bush is pushed right by 0.20u and down by u*(0.12+0.015*64/44) ≈ 0.142u, so on a
            // 400dp width it hangs about 80dp past the right edge and 57dp below the bottom.
            val bushBot = u * (0.12f + (0.015f * 64f / 44f))
            Image(
                painterResource(R.drawable.img_bg_bush_right),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = bush, y = bushBot)
                    .size(u * 0.78f),
                contentScale = ContentScale.Fit,
            )
            // The left bush mirrors the right one: it is shifted 0.04u left and
            // u*(0.10+0.010*64/44) ≈ 0.115u below the bottom edge.
            Image(
                painterResource(R.drawable.img_bg_bush_left),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = -(0.04f * u), y = u * (0.10f + 0.010f * 64f / 44f))
                    .size(u * 0.62f),
                contentScale = ContentScale.Fit,
            )

            val seal = 0.215f * u
            Image(
                painterResource(R.drawable.img_bg_seal),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = seal, y = -(0.048f * u))
                    .size(u * 0.285f),
                contentScale = ContentScale.Fit,
            )

            // The top gap is 19% of width, capped at 168dp, so a 1000dp width gives 168dp, not
            // 190dp; the x offset u*(-0.02-0.25*60/44) ≈ -0.361u moves the tree about 144dp left
            // of center on a 400dp width.
            val treeTop = minOf(0.19f * u, 168.dp)
            Image(
                painterResource(R.drawable.img_bg_tree2),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = treeTop)
                    .size(u * 0.20f)
                    .offset(x = u * (-0.02f - 0.25f * 60f / 44f)),
                contentScale = ContentScale.Fit,
            )

            // The shadow layers are drawn at 64% of a base size; this shadow is u*0.26*0.64 ≈
            // 0.166u tall and sits 0.468u above the bottom, and its start padding of about 0.166u
            // nudges it right of center.
            val shadowMul = 0.64f
            val sb = u * 0.26f * shadowMul
            val treeShadowBot = 0.048f * u + 0.42f * u
            Image(
                painterResource(R.drawable.img_bg_tree_shadow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = treeShadowBot, start = u * (0.02f + 0.10f * 64f / 44f))
                    .width(u * 0.50f)
                    .height(sb)
                    .offset(y = -(sb * 0.12f)),
                contentScale = ContentScale.FillBounds,
            )
            // The panda shadow sits u*(0.025+0.10*64/44) ≈ 0.171u above the bottom; it and the
            // cherry shadow are drawn before the panda and the cherry so those draw over them.
            val pandaBot = u * (0.025f + 0.10f * 64f / 44f)
            Image(
                painterResource(R.drawable.img_bg_panda_shadow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = pandaBot)
                    .size(u * 0.52f * shadowMul),
                contentScale = ContentScale.Fit,
            )
            Image(
                painterResource(R.drawable.img_bg_cherry_shadow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = u * 0.09f, end = u * 0.02f)
                    .size(u * 0.36f * shadowMul),
                contentScale = ContentScale.Fit,
            )

            // The panda is 0.52u square, 0.025u above the bottom, so it covers the lower part of
            // its shadow.
            Image(
                painterResource(R.drawable.img_bg_panda),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = u * 0.025f)
                    .size(u * 0.52f),
                contentScale = ContentScale.Fit,
            )

            // pinkTop works out to 0.52u + u*(-0.04+0.0518+0.1275) ≈ 0.659u, about 264dp on a
            // 400dp width; the petal strip is the full width and 0.14u tall, capped at 120dp.
            val pinkTop = 0.30f * u + 0.22f * u + u * (-0.04f + 0.04f * 57f / 44f + 0.11f * 51f / 44f)
            val petalH = minOf(u * 0.14f, 120.dp)
            Image(
                painterResource(R.drawable.img_bg_petals_pink),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = pinkTop)
                    .size(width = u, height = petalH),
                contentScale = ContentScale.FillBounds,
            )

            // Padding cannot be negative, so an offset pushes it past the right edge.
            Image(
                painterResource(R.drawable.img_bg_cherry),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = u * 0.08f)
                    .offset(x = u * 0.02f)
                    .size(u * 0.38f),
                contentScale = ContentScale.Fit,
            )

            // The sakura is drawn last, so it is the topmost layer; it is shifted 0.22u right of
            // center and 0.04u above the top edge.
            Image(
                painterResource(R.drawable.img_bg_sakura),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(u * 0.22f, u * -0.04f)
                    .size(u * 0.44f),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
