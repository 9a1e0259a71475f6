package com.fenletro.japanese.feature.home

object KanaRowLessonMap {
    // Lesson id per kana row, in row order.
    private val rowToLesson =
        listOf("b1",
            "b6",
            "b10",
            "b2",
            "b3",
            "b4",
            "b5",
            "b7",
            "b8",
            "b9",
            "b11",
        )

    // Rows outside the table clamp to the first or last lesson.
    fun lessonIdForRow(rowIndex1Based: Int): String {
        // List position, not the number in the id, decides the row. Row 3 gives "b10", and rows 0
        // or 20 clamp to "b1" and "b11".
        val i = (rowIndex1Based - 1).coerceIn(0, rowToLesson.lastIndex)
        return rowToLesson[i]
    }
}
