package com.fenletro.japanese.feature.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * TextButton — "← Go back"
 */
@Suppress("unused")
internal val OnboardingGoBackLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "← Go back",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}
