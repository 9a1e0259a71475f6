/*
 * Passes SVG markup straight to KanaSvgStrokeSampler and returns its polylines unchanged.
 */
package com.fenletro.japanese.feature.learn

import androidx.compose.ui.geometry.Offset

internal fun sampleSvgPolylines(svg: String): List<List<Offset>> = KanaSvgStrokeSampler.samplePolylines(svg)
