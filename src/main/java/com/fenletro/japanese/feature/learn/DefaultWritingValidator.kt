/*
 * Adapts WritingQualityEvaluator to the WritingValidator interface by keeping only its pass or
 * fail result.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.ui.geometry.Offset
import javax.inject.Inject

class DefaultWritingValidator @Inject constructor() : WritingValidator {
    /**
     * All four arguments, including a null template, reach the evaluator unchanged.
     */
    override fun isValid(
        strokes: List<List<Offset>>,
        canvasWidth: Float,
        canvasHeight: Float,
        templateViewBoxPolylines: List<List<Offset>>?,
    ): Boolean = WritingQualityEvaluator.evaluate(
        strokes, canvasWidth, canvasHeight, templateViewBoxPolylines,
    ).passed
}
