/*
 * Queries the lessons table, as Flows that re-emit whenever the table changes or as suspend calls
 * that read once. Lists are ordered by levelOrder, except observeByTrack, which uses elementOrder.
 * Every lookup that takes excludeType also skips premium and completed lessons. getNextIncomplete,
 * getCompletedCount and getFreeIncompleteCount span all languages and tracks.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.LessonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LessonDao {
    /**
     * Order within a language follows levelOrder, not insertion order.
     */
    @Query("SELECT * FROM lessons WHERE languageCode = :languageCode ORDER BY levelOrder ASC")
    fun getLessons(languageCode: String): Flow<List<LessonEntity>>

    @Query("SELECT * FROM lessons WHERE id = :id")
    suspend fun getLesson(id: String): LessonEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLessons(lessons: List<LessonEntity>)

    /**
     * Sets the flag in place. A later insertLessons with the same key replaces the whole row,
     * including isCompleted, with the inserted entity's values.
     */
    @Query("UPDATE lessons SET isCompleted = 1 WHERE id = :id")
    suspend fun markCompleted(id: String)

    @Query("SELECT COUNT(*) FROM lessons WHERE isCompleted = 1")
    suspend fun getCompletedCount(): Int

    @Query("SELECT COUNT(*) FROM lessons WHERE isCompleted = 0 AND isPremium = 0")
    suspend fun getFreeIncompleteCount(): Int

    /**
     * Includes premium lessons and ignores language. Returns null when no lesson is incomplete.
     */
    @Query("SELECT * FROM lessons WHERE isCompleted = 0 ORDER BY levelOrder ASC LIMIT 1")
    suspend fun getNextIncomplete(): LessonEntity?

    @Query("SELECT * FROM lessons WHERE languageCode = :languageCode AND level = :level ORDER BY levelOrder ASC")
    fun getLessonsByLevel(languageCode: String, level: String): Flow<List<LessonEntity>>

    @Query("SELECT * FROM lessons WHERE languageCode = :languageCode AND trackId = :trackId ORDER BY levelOrder ASC")
    fun observeLessonsForTrack(languageCode: String, trackId: String): Flow<List<LessonEntity>>

    @Query("SELECT * FROM lessons WHERE languageCode = :languageCode AND trackId IN (:trackIds) ORDER BY levelOrder ASC")
    fun observeLessonsForTracks(languageCode: String, trackIds: List<String>): Flow<List<LessonEntity>>

    /**
     * Has no language filter and sorts by elementOrder, so for the same track it can differ in
     * rows and order from observeLessonsForTrack.
     */
    @Query("SELECT * FROM lessons WHERE trackId = :trackId ORDER BY elementOrder ASC")
    fun observeByTrack(trackId: String): Flow<List<LessonEntity>>

    /**
     * Same count as countCompletedForTrack, but as a Flow. Together with observeTotalCountForTrack
     * it gives done and total for one track, such as 3 of 8.
     */
    @Query("SELECT COUNT(*) FROM lessons WHERE trackId = :trackId AND isCompleted = 1")
    fun observeCompletedCountForTrack(trackId: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM lessons WHERE trackId = :trackId")
    fun observeTotalCountForTrack(trackId: String): Flow<Int>

    // Sync helpers
    @Query("SELECT * FROM lessons WHERE isCompleted = 0 AND isPremium = 0 AND (:excludeType = '' OR type != :excludeType) ORDER BY levelOrder ASC")
    suspend fun getIncompleteLessonsExcludingType(excludeType: String): List<LessonEntity>

    /**
     * The type test is skipped when excludeType equals the empty string; any other value leaves
     * out lessons of that type. Returns the first row that getIncompleteLessonsExcludingType would
     * list, or null.
     */
    @Query("SELECT * FROM lessons WHERE isCompleted = 0 AND isPremium = 0 AND (:excludeType = '' OR type != :excludeType) ORDER BY levelOrder ASC LIMIT 1")
    suspend fun getNextIncompleteExcludingType(excludeType: String): LessonEntity?

    @Query("SELECT COUNT(*) FROM lessons WHERE trackId = :trackId AND isCompleted = 1")
    suspend fun countCompletedForTrack(trackId: String): Int

    /**
     * One-shot form of observeTotalCountForTrack, counting premium and completed lessons alike.
     */
    @Query("SELECT COUNT(*) FROM lessons WHERE trackId = :trackId")
    suspend fun countTotalForTrack(trackId: String): Int

    @Query("SELECT * FROM lessons WHERE trackId = :trackId AND isCompleted = 0 AND isPremium = 0 AND (:excludeType = '' OR type != :excludeType) ORDER BY levelOrder ASC")
    suspend fun getIncompleteLessonsForTrack(trackId: String, excludeType: String): List<LessonEntity>

    /**
     * Returns the first row of getIncompleteLessonsForTrack, or null when the track has no free
     * unfinished lesson of an allowed type.
     */
    @Query("SELECT * FROM lessons WHERE trackId = :trackId AND isCompleted = 0 AND isPremium = 0 AND (:excludeType = '' OR type != :excludeType) ORDER BY levelOrder ASC LIMIT 1")
    suspend fun getNextIncompleteForTrack(trackId: String, excludeType: String): LessonEntity?

    @Query("SELECT * FROM lessons WHERE languageCode = :languageCode AND trackId IN (:trackIds) AND isCompleted = 0 AND isPremium = 0 AND (:excludeType = '' OR type != :excludeType) ORDER BY levelOrder ASC")
    suspend fun getIncompleteLessonsForTracks(languageCode: String, trackIds: List<String>, excludeType: String): List<LessonEntity>
}
