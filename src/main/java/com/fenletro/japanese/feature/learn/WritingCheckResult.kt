/*
 * Holds a pass flag and an optional hint from a writing check.
 */
package com.fenletro.japanese.feature.learn

data class WritingCheckResult(val passed: Boolean, val hint: String? = null)
