/*
 * Pairs a Japanese sentence with its English translation.
 */
package com.fenletro.japanese.core.domain.model

data class ExampleSentence(
    val japanese: String,
    val english: String
)
