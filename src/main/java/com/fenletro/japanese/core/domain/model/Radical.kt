/*
 * Pairs a symbol with a meaning; data-class equality compares both strings.
 */
package com.fenletro.japanese.core.domain.model

data class Radical(
    val symbol: String,
    val meaning: String
)
