/*
 * Checks PronunciationScorer scores and labels against the target "konnichiwa". Case and
 * punctuation are ignored, so "Konnichiwa!" scores 100. Near and partial matches fall to 80 and
 * 60, an unrelated word to 20, and input without letters to 0.
 */
package com.fenletro.japanese.core.domain

import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import org.junit.Assert.assertEquals
import org.junit.Test

class PronunciationScorerTest {
    @Test
    fun scoringBandsAndLabels() {
        val bands = listOf("Konnichiwa!", "konichiwa", "konnichiwa desu", "sayonara", " ?! ").map {
            PronunciationScorer().score(it, "konnichiwa").let { s -> s.score to s.label }
        }
        assertEquals(listOf(100 to "Excellent", 80 to "Excellent", 60 to "Good",
            20 to "Needs Practice", 0 to "Needs Practice"), bands)
    }
}
