/*
 * Grades a recognized string against an expected one after lowercasing both and removing
 * whitespace and . , ! ?, yielding a fixed percentage of 100, 80, 60 or 20 plus a label.
 */
package com.fenletro.japanese.core.domain.scorer

import com.fenletro.japanese.core.domain.model.PronunciationScore

class PronunciationScorer {

    fun score(recognized: String, expected: String): PronunciationScore {
        val normalizedRecognized = recognized.lowercase().replace(Regex("[\\s.,!?]"), "")
        val normalizedExpected = expected.lowercase().replace(Regex("[\\s.,!?]"), "")

        // Checked after normalizing, so input made only of spaces or punctuation also scores 0.
        if (normalizedRecognized.isEmpty()) {
            return PronunciationScore(
                score = 0,
                label = "Needs Practice",
                recognized = recognized,
                expected = expected
            )
        }

        // Cases are tried in order, e.g. "konichiwa" against "konnichiwa" is one insertion apart,
        // so it scores 80 before the substring test runs.
        val percentage = when {
            normalizedRecognized == normalizedExpected -> 100
            levenshteinDistance(normalizedRecognized, normalizedExpected) <= 2 -> 80
            normalizedExpected.contains(normalizedRecognized) || normalizedRecognized.contains(normalizedExpected) -> 60
            else -> 20
        }

        val label = when {
            percentage >= 80 -> "Excellent"
            percentage >= 55 -> "Good"
            else -> "Needs Practice"
        }

        return PronunciationScore(
            score = percentage,
            label = label,
            recognized = recognized,
            expected = expected
        )
    }

    private fun levenshteinDistance(lhs: CharSequence, rhs: CharSequence): Int {
        val lhsLength = lhs.length
        val rhsLength = rhs.length

        // cost holds the previous row indexed by lhs position; swapping arrays per rhs character
        // avoids allocation, and an empty rhs returns the lhs length.
        var cost = IntArray(lhsLength + 1) { it }
        var newCost = IntArray(lhsLength + 1)

        for (i in 1..rhsLength) {
            newCost[0] = i
            for (j in 1..lhsLength) {
                val substitutionCost = if (lhs[j - 1] == rhs[i - 1]) 0 else 1
                newCost[j] = minOf(
                    minOf(newCost[j - 1] + 1, cost[j] + 1),
                    cost[j - 1] + substitutionCost
                )
            }
            val tmp = cost
            cost = newCost
            newCost = tmp
        }
        return cost[lhsLength]
    }
}
