package com.fenletro.japanese.core.domain

import com.fenletro.japanese.core.domain.course.CoursePolicies
import org.junit.Assert.assertEquals
import org.junit.Test

class CoursePoliciesTest {
    @Test
    fun policyForResolvesKeysAndFallsBackToBeginner() {
        val keys = listOf("basic:alphabet", "basic:beginner", "basic:elementary", "basic:intermediate",
            "basic:advanced", "travel", "anime", "jlpt")
        assertEquals(keys, keys.map { CoursePolicies.policyFor(it).trackKey })
        assertEquals("travel", CoursePolicies.policyFor("  TRAVEL ").trackKey)
        assertEquals(listOf("basic:beginner", "basic:beginner"), listOf(null, "kanji").map { CoursePolicies.policyFor(it).trackKey })
    }
}
