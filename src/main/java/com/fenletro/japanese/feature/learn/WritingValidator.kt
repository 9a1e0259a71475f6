/*
 * Contract for judging drawn strokes, given the canvas size and optional template polylines, with
 * a pass-or-fail answer.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.ui.geometry.Offset

interface WritingValidator {
    fun isValid(
        strokes: List<List<Offset>>,
        canvasWidth: Float,
        canvasHeight: Float,
        templateViewBoxPolylines: List<List<Offset>>?,
    ): Boolean
}
