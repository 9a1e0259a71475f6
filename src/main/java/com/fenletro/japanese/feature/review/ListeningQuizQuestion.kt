/*
 * Holds one quiz item: the spoken Japanese text, its correct meaning, and the answer options shown
 * for it.
 */
package com.fenletro.japanese.feature.review

data class ListeningQuizQuestion(
    val japanese: String,
    val correctMeaning: String,
    val choices: List<String>
)
