/*
 * Groups a list of word strings under one locale code.
 */
package com.fenletro.japanese.core.domain.model.bundled

data class FakeWordBucket(
    val localeCode: String,
    val words: List<String>,
)
