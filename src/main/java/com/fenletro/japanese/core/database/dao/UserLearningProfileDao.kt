/*
 * Reads and updates the learner profile. The reads use LIMIT 1 with no ORDER BY, and no UPDATE
 * here has a WHERE clause, so each update changes every row. The methods therefore act on one
 * profile only while the table holds one row. Counters are incremented in SQL, while accuracy,
 * difficulty and journey values arrive already computed.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserLearningProfileDao {
    @Query("SELECT * FROM user_learning_profiles LIMIT 1")
    fun observe(): Flow<UserLearningProfileEntity?>

    @Query("SELECT * FROM user_learning_profiles LIMIT 1")
    suspend fun get(): UserLearningProfileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: UserLearningProfileEntity)

    /**
     * Among the update methods, only this one sets lastUpdated, from the ts the caller passes.
     */
    @Query("UPDATE user_learning_profiles SET difficultyLevel = :level, lastUpdated = :ts")
    suspend fun updateDifficulty(level: Int, ts: Long)

    @Query("UPDATE user_learning_profiles SET aiLearningPlan = :plan")
    suspend fun updateAiLearningPlan(plan: String)

    @Query("UPDATE user_learning_profiles SET weakCategories = :raw")
    suspend fun updateWeakCategories(raw: String)

    @Query("UPDATE user_learning_profiles SET totalLessonsCompleted = totalLessonsCompleted + 1")
    suspend fun incrementLessons()

    /**
     * Raises correctAnswers by one in SQL and stores the caller's accuracy as given; recordMistake
     * does the same for mistakes.
     */
    @Query("UPDATE user_learning_profiles SET correctAnswers = correctAnswers + 1, averageAccuracy = :accuracy")
    suspend fun recordCorrect(accuracy: Float)

    @Query("UPDATE user_learning_profiles SET mistakes = mistakes + 1, averageAccuracy = :accuracy")
    suspend fun recordMistake(accuracy: Float)

    /**
     * Stores tierName in the soaUser column.
     */
    @Query("UPDATE user_learning_profiles SET soaUser = :tierName")
    suspend fun updateTier(tierName: String)
    /**
     * All eight journey fields are written in one statement, so a reader sees one update's values
     * together.
     */
    @Query("""UPDATE user_learning_profiles SET
                journeyLevel = :level, journeyProgress = :progress,
                wordsLearned = :words, kanjiLearned = :kanji,
                grammarLearned = :grammar, levelXp = :levelXp,
                levelXpRequired = :xpRequired, lastLevelUpAt = :lastLevelUpAt""")
    suspend fun updateJourneyProgress(level: Int, progress: Float, words: Int, kanji: Int, grammar: Int, levelXp: Int, xpRequired: Int, lastLevelUpAt: Long)
}
