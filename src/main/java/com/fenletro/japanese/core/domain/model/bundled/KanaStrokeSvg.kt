/*
 * Pairs a character string with its SVG markup, kept as raw text.
 */
package com.fenletro.japanese.core.domain.model.bundled

data class KanaStrokeSvg(
    val character: String,
    val svgMarkup: String,
)
