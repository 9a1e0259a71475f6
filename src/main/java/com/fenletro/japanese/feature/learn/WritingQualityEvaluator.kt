/*
 * Decides whether finger-drawn strokes resemble the step's character and returns pass or fail with
 * an optional hint. evaluate first rejects an unready canvas, an empty drawing or too few points.
 * It then maps the step's SVG polylines from the 109-unit viewBox into canvas pixels. With a
 * template, it checks stroke count, drawn length, how much of the template is traced and how much
 * of the drawing stays on it. Without a template, it uses bounding-box and length heuristics.
 * Every path returns at its first failed check.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.ui.geometry.Offset
import kotlin.math.min

object WritingQualityEvaluator {

    /** Side length of the bundle SVG `viewBox` on each axis. */
    private const val VIEW_BOX = 109f

    /**
     * Maps layered polylines from bundle coordinates into the live canvas.
     */
    fun mapViewBoxStrokesToCanvas(
        polylines: List<List<Offset>>,
        canvasW: Float,
        canvasH: Float
    ): List<List<Offset>> {
        // evaluate already rejects canvases under 32 px, so this guard only matters for other
        // callers.
        if (canvasW <= 1f || canvasH <= 1f) return emptyList()
        // The glyph spans 52% of the shorter side: on a 400x600 canvas, scale = 400 * 0.52 / 109 ≈
        // 1.908.
        val scale = min(canvasW, canvasH) * 0.52f / VIEW_BOX
        // 54.5 is half the viewBox, so its centre lands on the canvas centre: ox = 200 - 104 = 96
        // and oy = 300 - 104 = 196.
        val ox = canvasW / 2f - 54.5f * scale
        val oy = canvasH / 2f - 54.5f * scale
        return polylines.map { poly ->
            poly.map { p ->
                Offset(p.x * scale + ox, p.y * scale + oy)
            }
        }
    }

    /**
     * @param templateViewBoxPolylines Layered polylines from the step’s SVG (bundle units), mapped into
     *   the canvas before comparison. When null/empty, uses the template-free fallback.
     */
    fun evaluate(
        strokes: List<List<Offset>>,
        canvasW: Float,
        canvasH: Float,
        templateViewBoxPolylines: List<List<Offset>>?
    ): WritingCheckResult {
        // Below 32 px on either side, the canvas is treated as not yet laid out.
        if (canvasW < 32f || canvasH < 32f) {
            return WritingCheckResult(false, "Wait for the canvas to finish loading.")
        }
        if (strokes.isEmpty()) {
            return WritingCheckResult(false, "Draw the character, then tap CHECK.")
        }
        val pointCount = strokes.sumOf { it.size }
        // Points are summed over all strokes, so several short strokes can together reach 12.
        if (pointCount < 12) {
            return WritingCheckResult(false, "Trace a bit more before checking.")
        }

        val minDim = min(canvasW, canvasH)
        // Tolerances scale with the shorter side. At 400 px, a template point counts as traced
        // within 50 px, and a user point counts as on the template within 67.2 px.
        val tolTemplate = minDim * 0.125f
        val tolUser = minDim * 0.168f

        // A null or empty template selects the fallback, as does a mapping that comes back empty.
        val mapped = templateViewBoxPolylines?.takeIf { it.isNotEmpty() }?.let {
            mapViewBoxStrokesToCanvas(it, canvasW, canvasH)
        }.orEmpty()

        if (mapped.isNotEmpty()) {
            return evaluateWithTemplate(
                strokes = strokes,
                templateCanvas = mapped,
                canvasW = canvasW,
                canvasH = canvasH,
                minEdge = minDim,
                tolTemplate = tolTemplate,
                tolUser = tolUser
            )
        }

        return evaluateFallback(strokes, canvasW, canvasH, minDim)
    }

    private fun evaluateWithTemplate(
        strokes: List<List<Offset>>,
        templateCanvas: List<List<Offset>>,
        canvasW: Float,
        canvasH: Float,
        minEdge: Float,
        tolTemplate: Float,
        tolUser: Float
    ): WritingCheckResult {
        val nT = templateCanvas.size
        if (nT < 1) {
            return evaluateFallback(strokes, canvasW, canvasH, minEdge)
        }
        // A single continuous stroke cannot pass for a multi-stroke reference; the user must
        // lift the finger at least once between parts.
        if (strokes.size == 1 && nT >= 2) {
            return WritingCheckResult(
                false,
                "Draw about $nT separate strokes (lift your finger between each part)."
            )
        }
        // Accepted stroke counts run from nT - 1 (at least 1) to nT + 2. For a 4-stroke template,
        // that is 3 to 6 strokes.
        if (strokes.size < (nT - 1).coerceAtLeast(1)) {
            return WritingCheckResult(false, "Too few strokes — follow the stroke count for this character.")
        }
        if (strokes.size > nT + 2) {
            return WritingCheckResult(false, "Too many strokes — try matching the reference more closely.")
        }

        // Total drawn length must reach 38% of the shorter side, for example 152 px on a 400 px
        // canvas.
        val pathLen = WritingStrokeGeometry.totalPathLength(strokes)
        if (pathLen < minEdge * 0.38f) {
            return WritingCheckResult(false, "Follow the gray guide lines more completely.")
        }

        // Coverage takes template points sampled with step 2 and counts one as traced when any
        // user stroke passes within tolTemplate.
        val refSamples = templateCanvas.flatMap { WritingStrokeGeometry.subsample(it, step = 2) }
        if (refSamples.isEmpty()) {
            return WritingCheckResult(false, null)
        }
        var onTracedCount = 0
        for (p in refSamples) {
            val d = strokes.minOf { stroke -> WritingStrokeGeometry.minDistToPolyline(p, stroke) }
            if (d <= tolTemplate) onTracedCount++
        }
        // For example, 70 traced points out of 100 samples gives 0.70, which passes the 0.68 bar.
        val coverage = onTracedCount.toFloat() / refSamples.size
        if (coverage < 0.68f) {
            return WritingCheckResult(false, "Stay closer to the gray character shape.")
        }

        // Precision takes user points sampled with step 3, needs at least 8 of them, and requires
        // 70% to lie within tolUser of some template polyline. Marks drawn far from the shape
        // therefore fail.
        val myPts = strokes.flatMap { WritingStrokeGeometry.subsample(it, step = 3) }
        if (myPts.size < 8) {
            return WritingCheckResult(false, "Add a bit more detail along each stroke.")
        }
        var onRef = 0
        for (p in myPts) {
            val d = WritingStrokeGeometry.minDistToPolylines(p, templateCanvas)
            if (d <= tolUser) onRef++
        }
        val precision = onRef.toFloat() / myPts.size
        if (precision < 0.70f) {
            return WritingCheckResult(false, "Avoid scribbling outside the character.")
        }

        return WritingCheckResult(true, null)
    }

    private fun evaluateFallback(
        strokes: List<List<Offset>>,
        canvasW: Float,
        canvasH: Float,
        minEdge: Float
    ): WritingCheckResult {
        // When no bounding box can be formed, the result is a failure with no hint.
        val bbox = WritingStrokeGeometry.bboxOf(strokes) ?: return WritingCheckResult(false, null)
        val bw = (bbox.second.x - bbox.first.x).coerceAtLeast(1f)
        val bh = (bbox.second.y - bbox.first.y).coerceAtLeast(1f)
        // The floor of 1 keeps a perfectly straight line from giving zero area. On a 400x600
        // canvas, a 200x200 box gives 40000 / 240000 ≈ 0.17, which fails the 0.30 check.
        val areaRatio = (bw * bh) / (canvasW * canvasH).coerceAtLeast(1f)
        val pathLen = WritingStrokeGeometry.totalPathLength(strokes)
        val totalPts = strokes.sumOf { it.size }

        val lenPerSqrtArea = WritingStrokeGeometry.lengthToSqrtAreaRatio(strokes)

        // Checks run in this order, and only the first failure's hint is shown. One stroke may pass
        // (し), so scribbles are caught by the length check below, which now sees every stroke.
        if (areaRatio < 0.30f) {
            return WritingCheckResult(false, "Fill more of the writing area.")
        }
        if (totalPts < 28) {
            return WritingCheckResult(false, "Trace more smoothly along the guide.")
        }
        // Values above 22 are rejected as scribbling.
        if (lenPerSqrtArea > 22f) {
            return WritingCheckResult(false, "Try slower strokes following the shape instead of scribbling.")
        }
        // Length must reach 42% of the shorter side, which is stricter than the 38% used on the
        // template path.
        if (pathLen < minEdge * 0.42f) {
            return WritingCheckResult(false, "Follow the guide lines further.")
        }
        return WritingCheckResult(true, null)
    }
}
