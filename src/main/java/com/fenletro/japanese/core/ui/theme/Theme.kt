package com.fenletro.japanese.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.fenletro.japanese.core.ui.R

// Lower-case spellings used by feature code; each is the same colour as its upper-case name in Color.kt.
val japanesePrimary = JapanesePrimary
val japaneseAccent = JapaneseAccent
val japaneseAccentDark = JapaneseAccentDark
val errorRed = ErrorRed
val successGreen = SuccessGreen
val successGreenSoft = SuccessGreenSoft

private val Baloo2 = FontFamily(Font(R.font.baloo2_medium, FontWeight.Medium), Font(R.font.baloo2_bold, FontWeight.Bold))
private val NotoSansJp = FontFamily(Font(R.font.notosansjp_medium, FontWeight.Medium), Font(R.font.notosansjp_bold, FontWeight.Bold))
private val Nunito = FontFamily(Font(R.font.nunito_medium, FontWeight.Medium), Font(R.font.nunito_bold, FontWeight.Bold))

// Baloo 2 for display and headlines, Noto Sans JP for titles, Nunito for body and labels.
private val LearnJapaneseTypography = Typography().run {
    Typography(
        displayLarge = displayLarge.copy(fontFamily = Baloo2), displayMedium = displayMedium.copy(fontFamily = Baloo2),
        displaySmall = displaySmall.copy(fontFamily = Baloo2), headlineLarge = headlineLarge.copy(fontFamily = Baloo2),
        headlineMedium = headlineMedium.copy(fontFamily = Baloo2), headlineSmall = headlineSmall.copy(fontFamily = Baloo2),
        titleLarge = titleLarge.copy(fontFamily = NotoSansJp), titleMedium = titleMedium.copy(fontFamily = NotoSansJp),
        titleSmall = titleSmall.copy(fontFamily = NotoSansJp), bodyLarge = bodyLarge.copy(fontFamily = Nunito),
        bodyMedium = bodyMedium.copy(fontFamily = Nunito), bodySmall = bodySmall.copy(fontFamily = Nunito),
        labelLarge = labelLarge.copy(fontFamily = Nunito), labelMedium = labelMedium.copy(fontFamily = Nunito),
        labelSmall = labelSmall.copy(fontFamily = Nunito),
    )
}

@Composable
fun LearnJapaneseTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        darkColorScheme(primary = JapanesePrimary, secondary = JapaneseAccent, tertiary = SuccessGreen, error = ErrorRed)
    } else {
        lightColorScheme(
            primary = JapanesePrimary, secondary = JapaneseAccent, tertiary = SuccessGreen, error = ErrorRed,
            background = Color(0xFFFFF4EE), surface = Color.White, onBackground = InkDark, onSurface = InkDark,
        )
    }
    MaterialTheme(colorScheme = colors, typography = LearnJapaneseTypography, content = content)
}
