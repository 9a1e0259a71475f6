package com.fenletro.japanese.feature.onboarding

/**
 * One choice on the onboarding level step.
 */
internal data class OnboardingOption(
    val emoji: String,
    val title: String,
    val subtitle: String,
)
