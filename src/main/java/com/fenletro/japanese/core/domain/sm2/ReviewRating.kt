/*
 * Three ratings with SM-2 grades; both AGAIN and HARD fall below 3.
 */
package com.fenletro.japanese.core.domain.sm2

enum class ReviewRating(val grade: Int) {
    AGAIN(0),
    HARD(2),
    EASY(5)
}
