/*
 * Stateless helpers that measure strokes given as lists of Compose Offset points. Point-to-segment
 * distance feeds the nearest-distance queries against one or several polylines. Path length and
 * the union bounding box combine into a length-to-size ratio, while thinning and averaging work on
 * single point lists. No state is kept between calls.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.ui.geometry.Offset
import kotlin.math.min
import kotlin.math.max
import kotlin.math.sqrt

object WritingStrokeGeometry {

    fun distPointToSegment(p: Offset, a: Offset, b: Offset): Float {
        val ab = b - a
        val ap = p - a
        val abLen2 = ab.x * ab.x + ab.y * ab.y
        // A segment whose squared length is under 1e-4 is treated as a point, so the projection
        // below never divides by a near-zero length.
        if (abLen2 < 1e-4f) return (p - a).getDistance()
        // Clamping t keeps the nearest point on the segment: a=(0,0), b=(10,0), p=(15,3) gives
        // t=1.5, clamped to 1, so the distance is sqrt(25+9)≈5.83.
        val t = ((ap.x * ab.x + ap.y * ab.y) / abLen2).coerceIn(0f, 1f)
        val proj = Offset(a.x + t * ab.x, a.y + t * ab.y)
        return (p - proj).getDistance()
    }

    fun minDistToPolyline(p: Offset, poly: List<Offset>): Float {
        // An empty polyline answers Float.MAX_VALUE, which the min in minDistToPolylines then
        // ignores.
        if (poly.isEmpty()) return Float.MAX_VALUE
        if (poly.size == 1) return (p - poly[0]).getDistance()
        var best = Float.MAX_VALUE
        for (i in 0 until poly.size - 1) {
            best = min(best, distPointToSegment(p, poly[i], poly[i + 1]))
        }
        return best
    }

    /** Min over segments of each sub-polyline. */
    fun minDistToPolylines(p: Offset, lines: List<List<Offset>>): Float {
        var m = Float.MAX_VALUE
        for (line in lines) {
            m = min(m, minDistToPolyline(p, line))
        }
        return m
    }

    fun subsample(points: List<Offset>, step: Int): List<Offset> {
        // A step of 1 or less, or a list of at most 8 points, returns the input list itself.
        if (step <= 1 || points.size <= 8) return points
        val out = mutableListOf<Offset>()
        var i = 0
        while (i < points.size) {
            out.add(points[i])
            i += step
        }
        // Keeps the endpoint when the stride skips it: 10 points with step 4 keep indices 0, 4 and
        // 8, then add 9.
        if (out.lastOrNull() != points.last()) out.add(points.last())
        return out.toList()
    }

    /** Sum of segment distances along all strokes. */
    fun totalPathLength(strokes: List<List<Offset>>): Float {
        var total = 0f
        for (pts in strokes) {
            for (i in 0 until pts.lastIndex) {
                total += (pts[i + 1] - pts[i]).getDistance()
            }
        }
        return total
    }

    /** Union bounding box over all point samples. */
    fun bboxOf(strokes: List<List<Offset>>): Pair<Offset, Offset>? {
        var minX = Float.POSITIVE_INFINITY
        var minY = Float.POSITIVE_INFINITY
        var maxX = Float.NEGATIVE_INFINITY
        var maxY = Float.NEGATIVE_INFINITY
        var any = false
        for (pts in strokes) {
            for (p in pts) {
                minX = min(minX, p.x)
                minY = min(minY, p.y)
                maxX = max(maxX, p.x)
                maxY = max(maxY, p.y)
                any = true
            }
        }
        if (!any) return null
        return Offset(minX, minY) to Offset(maxX, maxY)
    }

    /** Length / sqrt(bbox area) over all strokes (it used to answer 0 unless there was one stroke). */
    fun lengthToSqrtAreaRatio(strokes: List<List<Offset>>): Float {
        // Fewer than 4 points across all strokes answer 0.
        if (strokes.sumOf { it.size } < 4) return 0f
        val (lo, hi) = bboxOf(strokes) ?: return 0f
        // Sides are clamped to 1 so a flat stroke doesn't divide by zero: a horizontal line of
        // length 100 gives area 100, root 10 and ratio 10.
        val w = (hi.x - lo.x).coerceAtLeast(1f)
        val h = (hi.y - lo.y).coerceAtLeast(1f)
        val area = w * h
        val length = totalPathLength(strokes)
        val root = sqrt(area.toDouble()).toFloat()
        return length / root
    }

    fun centroid(stroke: List<Offset>): Offset? {
        if (stroke.isEmpty()) return null
        var sx = 0f
        var sy = 0f
        for (p in stroke) {
            sx += p.x
            sy += p.y
        }
        val n = stroke.size.toFloat()
        return Offset(sx / n, sy / n)
    }
}
