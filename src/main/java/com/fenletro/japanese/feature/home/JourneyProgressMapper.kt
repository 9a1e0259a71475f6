/*
 * Pairs a domain profile, converted from a possibly missing entity, with the launch version passed
 * through unchanged.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.domain.model.UserLearningProfile

private class JourneyProgressMapper {
    operator fun invoke(
        entity: UserLearningProfileEntity?,
        launchVersion: Int,
    ): Pair<UserLearningProfile?, Int> = Pair(entity?.toDomain(), launchVersion)
}
