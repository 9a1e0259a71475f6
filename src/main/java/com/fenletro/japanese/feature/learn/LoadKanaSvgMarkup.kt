package com.fenletro.japanese.feature.learn

import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository
import com.fenletro.japanese.core.domain.model.LessonStep

/** SVG markup for the step's character, or null if the bundle has no matching stroke asset. */
internal suspend fun loadKanaSvgMarkup(
    repository: MigratedBundlesRepository,
    step: LessonStep.WritingStep
): String? {
    // If trimming leaves nothing, the raw character is used, so the lookup key is never emptied by
    // trimming.
    val key = step.character.trim().ifEmpty { step.character }
    return repository.kanaStrokeFor(key)?.svgMarkup
}
