/*
 * Three explanation length options, each with a display label and description text.
 */
package com.fenletro.japanese.core.domain.model

enum class ExplanationStyle(val label: String, val description: String) {
    SHORT("Short", "Quick 1–2 sentence hints"),
    NORMAL("Normal", "Balanced explanation with one example"),
    DETAILED("Detailed", "Full breakdown with examples and follow-up")
}
