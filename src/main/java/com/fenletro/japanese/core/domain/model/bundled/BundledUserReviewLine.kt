/*
 * Value record of one review: reviewer name, star count, text and language.
 */
package com.fenletro.japanese.core.domain.model.bundled

data class BundledUserReviewLine(
    val name: String,
    val stars: Int,
    val content: String,
    val language: String,
)
