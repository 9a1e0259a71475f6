package com.fenletro.japanese.feature.learn

import android.graphics.Path
import android.graphics.PathMeasure
import androidx.compose.ui.geometry.Offset
import androidx.core.graphics.PathParser

/**
 * Samples SVG `<path d="…">` strings into polylines in a 0–[viewBoxSize] user space.
 */
object KanaSvgStrokeSampler {

    private val pathDRegex = Regex("""<path[^>]*\s+d\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE)

    fun extractPathDataFromSvg(svgMarkup: String): List<String> =
        pathDRegex.findAll(svgMarkup).map { it.groupValues[1] }.toList()

    /**
     * Paths that fail to parse or yield fewer than two points are dropped.
     */
    fun samplePolylines(svgMarkup: String, viewBoxSize: Float = 109f): List<List<Offset>> =
        extractPathDataFromSvg(svgMarkup).mapNotNull { d ->
            samplePathData(d, viewBoxSize)?.takeIf { it.size >= 2 }
        }

    private fun samplePathData(d: String, viewBoxSize: Float): List<Offset>? {
        val path: Path? = try {
            PathParser.createPathFromPathData(d.trim())
        } catch (_: RuntimeException) {
            return null
        }
        val measure = PathMeasure(path!!, false)
        val len = measure.length
        if (len <= 0f) return null

        // Aims for about 96 steps, clamped to 1.2–6 units; a 200-unit path gets step 2.08.
        val step = (len / 96f).coerceIn(1.2f, 6f)
        val out = ArrayList<Offset>(100)
        val pos = FloatArray(2)
        var distance = 0f
        // Running one step past len, with t clamped to len, lets the last sample land on the path end.
        while (distance < len + step) {
            val t = distance.coerceAtMost(len)
            if (measure.getPosTan(t, pos, null)) {
                val px = pos[0].coerceIn(0f, viewBoxSize)
                val py = pos[1].coerceIn(0f, viewBoxSize)
                // Skip points too close to the previous sample
                if (out.isEmpty() || (Offset(px, py) - out.last()).getDistance() > 0.8f) {
                    out.add(Offset(px, py))
                }
            }
            distance += step
        }
        if (out.size < 2) return null
        return out
    }
}
