package com.fenletro.japanese.core.ui.theme

import androidx.compose.ui.graphics.Color

val JapanesePrimary = Color(0xFFD9463B)
val JapanesePrimaryDark = Color(0xFFA8302A)
val JapaneseAccent = Color(0xFFF2A541)
val JapaneseAccentDark = Color(0xFFC77A12)
val JapaneseRedAccent = Color(0xFFC8102E)
val ErrorRed = Color(0xFFD32F2F)
val ErrorRedSoft = Color(0xFFFDECEA)
val SuccessGreen = Color(0xFF2E9E5B)
val SuccessGreenSoft = Color(0xFFE3F5EA)
val InkDark = Color(0xFF2A1810)
val InkMid = Color(0xFF6B5B55)
