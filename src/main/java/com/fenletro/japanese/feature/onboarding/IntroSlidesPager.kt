/*
 * Shows the onboarding intro as a swipeable pager of three slides. The slide content is split
 * across two areas: the pager draws only each slide's hero, while the backdrop colour, title and
 * subtitle are taken from `introSlides` at the pager's current page and drawn outside it. The
 * Continue button advances one page at a time. On the last page it records through the view model
 * that the intro has been shown, then calls `onFinished`.
 */
package com.fenletro.japanese.feature.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenletro.japanese.core.ui.theme.InkDark
import com.fenletro.japanese.core.ui.theme.InkMid
import kotlinx.coroutines.launch

/**
 * This list is the single source of slide data. Its size sets the pager's page count, and its
 * `lastIndex` decides when Continue stops paging and finishes.
 */
private val introSlides = listOf(
    IntroCopy("Start with kana", "Learn hiragana and katakana one row at a time.", Color(0xFFFFE1D6)),
    IntroCopy("Grow into kanji", "See simple parts combine: 木, 林, 森.", Color(0xFFE2EEFF)),
    IntroCopy("Follow your path", "Lessons, reviews and games take you from N5 upward.", Color(0xFFE3F6E6)),
)

/** Slide title, animated when the page changes. */
internal val IntroSlideTitle: @Composable AnimatedContentScope.(String?) -> Unit = { title ->
    Text(title.orEmpty(), color = InkDark, fontSize = 26.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
}

/** Slide subtitle, animated when the page changes. */
internal val IntroSlideSubtitle: @Composable AnimatedContentScope.(String?) -> Unit = { subtitle ->
    Text(subtitle.orEmpty(), color = InkMid, fontSize = 16.sp, textAlign = TextAlign.Center)
}

/** Pager page: the slide's hero. */
internal val IntroSlidePage: @Composable PagerScope.(Int) -> Unit = { page -> IntroSlideHero(slideIndex = page) }

@Composable
fun IntroSlidesScreen(onFinished: () -> Unit, viewModel: IntroSlidesViewModel = hiltViewModel()) {
    // The page count is supplied as a lambda over the list size, so the three slides give pages 0
    // to 2.
    val pagerState = rememberPagerState { introSlides.size }
    val scope = rememberCoroutineScope()
    // Indexing by `currentPage` keeps the backdrop and texts in step with the page, whether it
    // changed by swipe or by button.
    val copy = introSlides[pagerState.currentPage]
    Box(Modifier.fillMaxSize()) {
        IntroSlideBackdrop(topColor = copy.top)
        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The weight lets the pager fill whatever height is left above the text and the
            // button.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), pageContent = IntroSlidePage)
            // The `AnimatedContent` is keyed on the title string, so the text animates only when
            // the title value actually changes.
            AnimatedContent(targetState = copy.title, label = "introTitle", content = IntroSlideTitle)
            AnimatedContent(targetState = copy.subtitle, label = "introSubtitle", content = IntroSlideSubtitle)
            Button(
                onClick = {
                    scope.launch {
                        // Continue turns the page; on the last slide it stores the intro as shown and leaves.
                        if (pagerState.currentPage < introSlides.lastIndex) {
                            // `animateScrollToPage` suspends, which is why the click launches a
                            // coroutine in the remembered scope.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        } else {
                            // The intro is recorded as finished before navigation, so that call
                            // has already been made by the time `onFinished` runs.
                            viewModel.markIntroFinished()
                            onFinished()
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                content = IntroContinueLabel,
            )
        }
    }
}
