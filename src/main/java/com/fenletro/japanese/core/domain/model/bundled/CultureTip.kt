/*
 * Holds a tip's text with its own id and a lesson reference id.
 */
package com.fenletro.japanese.core.domain.model.bundled

data class CultureTip(
    val id: Int,
    val lessonRefId: Int,
    val body: String,
)
