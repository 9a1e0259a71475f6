/*
 * Checks LessonCatalog: an unknown lesson id falls back to b1's steps, different lessons have
 * different steps, and allIds lists the seeded lesson ids in seed order.
 */
package com.fenletro.japanese.core.database

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LessonCatalogTest {
    @Test
    fun unknownLessonFallsBackToFirstLesson() {
        assertEquals(LessonCatalog.stepsFor("b1"), LessonCatalog.stepsFor("no_such_lesson"))
        assertNotEquals(LessonCatalog.stepsFor("b1"), LessonCatalog.stepsFor("tvl1"))
        assertEquals(JapaneseSeedData.lessons.map { it.id }, LessonCatalog.allIds)
    }
}
