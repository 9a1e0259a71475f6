/*
 * Checks CoursePolicies lookup and the step builder for a policy. Every known track key resolves
 * to its own policy. Lookup trims spaces and ignores case. A null or unknown key falls back to
 * basic:beginner. A policy whose step mix asks for two intro steps yields intro steps for the
 * first two words, in order and without repeats.
 */
package com.fenletro.japanese.core.domain

import com.fenletro.japanese.core.domain.course.CoursePolicies
import com.fenletro.japanese.core.domain.course.StepMix
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.Word
import com.fenletro.japanese.feature.learn.LessonStepBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class CoursePoliciesTest {
    @Test
    fun policyForResolvesKeysAndFallsBackToBeginner() {
        val keys = listOf("basic:alphabet", "basic:beginner", "basic:elementary", "basic:intermediate",
            "basic:advanced", "travel", "anime", "jlpt")
        assertEquals(keys, keys.map { CoursePolicies.policyFor(it).trackKey })
        assertEquals("travel", CoursePolicies.policyFor("  TRAVEL ").trackKey)
        // "kanji" is not a known key, so it falls back to the same policy as null.
        assertEquals(listOf("basic:beginner", "basic:beginner"), listOf(null, "kanji").map { CoursePolicies.policyFor(it).trackKey })
    }

    @Test
    fun eachIntroStepOfAPolicyIntroducesAnotherWord() {
        val words = listOf("あ", "い", "う").map { Word(it, "ja", it, it, it) }
        val policy = CoursePolicies.policyFor("travel").copy(stepMix = StepMix(intro = 2))
        // Only the intro steps are kept, so other step kinds the builder adds do not affect the
        // check.
        val intros = LessonStepBuilder.buildForPolicy(words, policy).filterIsInstance<LessonStep.IntroStep>()
        assertEquals(listOf("あ", "い"), intros.map { it.word.id })
    }
}
