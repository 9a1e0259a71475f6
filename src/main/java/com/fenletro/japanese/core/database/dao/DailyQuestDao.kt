/*
 * Stores daily quests under a date and moves them toward completion. A day's set goes in through
 * insertAll. advance then raises currentCount in SQL and re-reads that day's quests, setting
 * isCompleted once the count meets targetCount. observeForDate and completedCountForDate report
 * the result.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.DailyQuestEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DailyQuestDao {
    /**
     * Incomplete quests (isCompleted 0) sort before completed ones.
     */
    @Query("SELECT * FROM daily_quests WHERE date = :date ORDER BY isCompleted ASC")
    suspend fun getForDate(date: String): List<DailyQuestEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(quests: List<DailyQuestEntity>)

    @Query("UPDATE daily_quests SET progress = progress + 1 WHERE id = :id")
    suspend fun incrementProgress(id: String)

    @Query("UPDATE daily_quests SET isCompleted = 1 WHERE id = :id")
    suspend fun markCompleted(id: String)

    @Query("UPDATE daily_quests SET currentCount = currentCount + :amount WHERE id = :id")
    suspend fun addProgress(id: String, amount: Int)

    /** Every quest advances here: by [amount], and once its count reaches its target it is completed. */
    suspend fun advance(id: String, amount: Int = 1) {
        // The count is raised before the check so the re-read sees the new value. For example,
        // currentCount 2 plus amount 1 gives 3, and with targetCount 3 the test 3 >= 3 marks the
        // quest completed. An id with no underscore passes the whole id as the date, so no quest
        // matches and nothing is marked.
        addProgress(id, amount)
        // A quest id ends with its date ("q_xp_2024-03-05"), the date getForDate reads.
        if (getForDate(id.substringAfterLast('_')).any { it.id == id && it.currentCount >= it.targetCount }) markCompleted(id)
    }

    @Query("SELECT * FROM daily_quests WHERE date = :date")
    fun observeForDate(date: String): Flow<List<DailyQuestEntity>>

    @Query("SELECT COUNT(*) FROM daily_quests WHERE date = :date AND isCompleted = 1")
    suspend fun completedCountForDate(date: String): Int
}
