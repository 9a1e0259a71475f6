/*
 * Reads and writes mastery rows looked up by lessonId. upsert replaces any row that clashes on the
 * table's key. observeById emits null until a matching row exists and re-emits after writes, while
 * getById reads once.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.LessonMasteryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LessonMasteryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: LessonMasteryEntity)

    @Query("SELECT * FROM lesson_mastery WHERE lessonId = :lessonId")
    fun observeById(lessonId: String): Flow<LessonMasteryEntity?>

    @Query("SELECT * FROM lesson_mastery WHERE lessonId = :lessonId")
    suspend fun getById(lessonId: String): LessonMasteryEntity?

    @Query("SELECT * FROM lesson_mastery")
    fun observeAll(): Flow<List<LessonMasteryEntity>>
}
