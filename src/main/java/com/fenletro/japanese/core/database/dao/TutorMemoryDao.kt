/*
 * Keeps the tutor's memory of the learner. Every read and UPDATE here targets id 1, while upsert
 * writes whatever id the entity carries. Until a row with id 1 exists, get returns null, observe
 * emits null and each update changes nothing. Columns ending in Json are written as raw strings
 * and replaced whole, so any encoding happens in the caller.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.TutorMemoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Holds a single row, which every query here reads or writes: id 'user_1' in TutorMemoryDao_Impl.
 */
@Dao
interface TutorMemoryDao {

    @Query("SELECT * FROM tutor_memory WHERE id = 1")
    fun observe(): Flow<TutorMemoryEntity?>

    @Query("SELECT * FROM tutor_memory WHERE id = 1")
    suspend fun get(): TutorMemoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: TutorMemoryEntity)

    /**
     * Both stats are set together from values the caller computes; nothing is averaged here.
     */
    @Query("""
        UPDATE tutor_memory SET
            averageAccuracy = :accuracy,
            totalLessonsCompleted = :lessons
        WHERE id = 1
    """)
    suspend fun updateStats(accuracy: Float, lessons: Int)

    /**
     * Overwrites the whole stored string, so adding one pattern means writing the merged value.
     */
    @Query("""
        UPDATE tutor_memory SET
            mistakePatternsJson = :raw
        WHERE id = 1
    """)
    suspend fun updateMistakePatterns(raw: String)

    @Query("""
        UPDATE tutor_memory SET
            weakSkillsJson = :raw
        WHERE id = 1
    """)
    suspend fun updateWeakSkills(raw: String)

    @Query("""
        UPDATE tutor_memory SET
            weakWordIdsJson = :raw
        WHERE id = 1
    """)
    suspend fun updateWeakWords(raw: String)

    @Query("""
        UPDATE tutor_memory SET
            recentTopicsJson = :raw
        WHERE id = 1
    """)
    suspend fun updateRecentTopics(raw: String)

    @Query("""
        UPDATE tutor_memory SET
            lastSessionSummary = :summary
        WHERE id = 1
    """)
    suspend fun updateLastSessionSummary(
        summary: String
    )

    /**
     * Adds one in SQL. Nothing here caps the counter, and only resetDailyHints returns it to 0.
     */
    @Query("""
        UPDATE tutor_memory SET
            hintsUsedToday = hintsUsedToday + 1
        WHERE id = 1
    """)
    suspend fun incrementDailyHints()

    /**
     * Zeroes the counter and stores the given date in the same statement, so neither change lands
     * without the other.
     */
    @Query("""
        UPDATE tutor_memory SET
            hintsUsedToday = 0,
            hintResetDate = :date
        WHERE id = 1
    """)
    suspend fun resetDailyHints(date: String)

    @Query("UPDATE tutor_memory SET explanationStyle = :style WHERE id = 1")
    suspend fun updateExplanationStyle(style: String)

    @Query("UPDATE tutor_memory SET userLevel = :level WHERE id = 1")
    suspend fun updateUserLevel(level: Int)
}
