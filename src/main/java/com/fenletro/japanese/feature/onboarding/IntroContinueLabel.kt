package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Button — "Continue"
 */
@Suppress("unused")
internal val IntroContinueLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Continue",
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    )
}
