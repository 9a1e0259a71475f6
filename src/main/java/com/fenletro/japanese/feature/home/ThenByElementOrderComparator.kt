/*
 * Orders lessons by the wrapped comparator and uses elementOrder only to break its ties.
 */
package com.fenletro.japanese.feature.home

import com.fenletro.japanese.core.database.entity.LessonEntity

import kotlin.comparisons.compareValues

private class ThenByElementOrderComparator(
    private val base: Comparator<LessonEntity>,
) : Comparator<LessonEntity> {
    override fun compare(first: LessonEntity, second: LessonEntity): Int {
        val baseComparison = base.compare(first, second)
        // Any non-zero base result is returned as is, so elementOrder never overrides the base
        // order.
        if (baseComparison != 0) {
            return baseComparison
        }
        // compareValues puts null before any non-null value.
        return compareValues(first.elementOrder, second.elementOrder)
    }
}
