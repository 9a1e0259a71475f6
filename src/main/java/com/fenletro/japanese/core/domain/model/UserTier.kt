/*
 * Two account tiers, and UserLearningProfile defaults to FREE.
 */
package com.fenletro.japanese.core.domain.model

enum class UserTier {
    FREE,
    PREMIUM
}
