/*
 * Maps a lesson row in the Room lessons table to the Lesson domain model, storing type and level
 * as enum names and the lesson's position as elementOrder, which becomes order.
 */
package com.fenletro.japanese.core.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.fenletro.japanese.core.domain.model.Lesson
import com.fenletro.japanese.core.domain.model.LessonLevel
import com.fenletro.japanese.core.domain.model.LessonType

/**
 * The key is composite, so the same lesson id stored under two language codes gives two separate
 * rows; the trackId index serves queries that filter by track.
 */
@Entity(
    tableName = "lessons",
    primaryKeys = ["id", "languageCode"],
    indices = [Index("trackId")]
)
/**
 * ColumnInfo defaults become SQL DEFAULT clauses in the schema and fill the column when a row is
 * written without it, as in a migration. Kotlin defaults apply only when code builds the object,
 * and isCompleted has none, so callers must pass it.
 */
data class LessonEntity(
    val id: String,
    val languageCode: String,
    val title: String,
    val description: String,
    val elementOrder: Int,
    val type: String,
    @ColumnInfo(defaultValue = "0")
    val isCompleted: Boolean,
    @ColumnInfo(defaultValue = "BEGINNER")
    val level: String = "BEGINNER",
    val isPremiumOnly: Boolean = false,
    @ColumnInfo(defaultValue = "basic")
    val trackId: String = "basic"
) {
    // Unknown stored type/level names fall back to MIXED/BEGINNER
    fun toDomain() = Lesson(
        id = id,
        languageCode = languageCode,
        title = title,
        description = description,
        order = elementOrder,
        type = try { LessonType.valueOf(type) } catch(e: Throwable) { LessonType.MIXED },
        level = try { LessonLevel.valueOf(level) } catch(e: Throwable) { LessonLevel.BEGINNER },
        isCompleted = isCompleted,
        isPremiumOnly = isPremiumOnly,
        trackId = trackId
    )
}
