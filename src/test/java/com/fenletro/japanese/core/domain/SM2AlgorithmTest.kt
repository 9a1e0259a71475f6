/*
 * Checks SM-2 scheduling results for fixed inputs. `now` is 1 000 ms and `day` is one day in
 * milliseconds, so each expected review time is `now` plus the interval times `day`.
 */
package com.fenletro.japanese.core.domain

import com.fenletro.japanese.core.domain.sm2.SM2Algorithm
import com.fenletro.japanese.core.domain.sm2.SM2Result
import org.junit.Assert.assertEquals
import org.junit.Test

class SM2AlgorithmTest {
    private val now = 1_000L
    private val day = 86_400_000L

    /**
     * Grade 0 resets repetitions to 0 and the interval to 1 day. The lowered ease factor is held
     * at 1.3.
     */
    @Test
    fun failResetsAndEaseFactorStopsAtFloor() =
        assertEquals(SM2Result(1, 0, 1.3f, now + day), SM2Algorithm.calculate(0, 4, 10, 1.5f, now))

    @Test
    fun repetitionIntervals() {
        // Grade 4 keeps EF, grade 5 adds 0.1; a later interval of 0 still gives 1 day.
        assertEquals(SM2Result(1, 1, 2.5f, now + day), SM2Algorithm.calculate(4, 0, 0, 2.5f, now))
        assertEquals(SM2Result(6, 2, 2.6f, now + 6 * day), SM2Algorithm.calculate(5, 1, 1, 2.5f, now))
        // 6 days × the new ease factor 2.6 = 15.6, which comes out as 16 days.
        assertEquals(SM2Result(16, 3, 2.6f, now + 16 * day), SM2Algorithm.calculate(5, 2, 6, 2.5f, now))
        assertEquals(1, SM2Algorithm.calculate(5, 2, 0, 2.5f, now).interval)
    }

    @Test
    fun uiQualityMapsToGrade() =
        assertEquals(listOf(0, 0, 2, 5, 0), listOf(1, 0, 2, 7, -3).map(SM2Algorithm::gradeFromUiQuality))
}
