package com.fenletro.japanese.feature.onboarding

/**
 * Private data class, so only code in this file can use it.
 */
private data class OnboardingOption(
    val emoji: String,
    val title: String,
    val subtitle: String,
)
