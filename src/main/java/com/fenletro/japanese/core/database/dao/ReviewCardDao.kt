/*
 * Queries review cards: which are due (nextReviewDate at or before a caller-given time in
 * milliseconds), which are new (repetitionCount 0), and which are weak by mistakeCount,
 * easinessFactor or difficultyBucket. Flow methods re-emit when the table changes and suspend
 * methods read once, and several pairs run the same SQL in both forms. Writes go through
 * updateCard, which replaces a whole row, or through targeted UPDATEs of the bucket and mistake
 * fields.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReviewCardDao {
    /**
     * Oldest due first, at most limit rows. A card due exactly at currentTimeMillis is included.
     */
    @Query("SELECT * FROM review_cards WHERE nextReviewDate <= :currentTimeMillis ORDER BY nextReviewDate ASC LIMIT :limit")
    fun getDueCards(currentTimeMillis: Long, limit: Int): Flow<List<ReviewCardEntity>>

    @Query("SELECT COUNT(*) FROM review_cards WHERE nextReviewDate <= :currentTimeMillis")
    fun getDueCardsCount(currentTimeMillis: Long): Flow<Int>

    /**
     * Same SQL as getDueCardsCount, read once. The default time is taken at each call, not when
     * the DAO is created.
     */
    @Query("SELECT COUNT(*) FROM review_cards WHERE nextReviewDate <= :currentTimeMillis")
    suspend fun getDueCount(currentTimeMillis: Long = System.currentTimeMillis()): Int

    /**
     * REPLACE makes this insert-or-overwrite: a card whose key exists is replaced whole, and a new
     * one is added.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCard(card: ReviewCardEntity)

    /**
     * Leaves an existing card and its schedule untouched; only a card with a new key is added.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCardIgnore(card: ReviewCardEntity)

    @Query("SELECT * FROM review_cards WHERE wordId = :wordId")
    suspend fun getCardByWordId(wordId: String): ReviewCardEntity?

    @Query("SELECT COUNT(*) FROM review_cards WHERE repetitionCount > 0")
    suspend fun countLearnedCards(): Int

    @Query("SELECT COUNT(*) FROM review_cards WHERE repetitionCount = 0")
    suspend fun countNewCards(): Int

    @Query("SELECT COUNT(*) FROM review_cards")
    suspend fun countAllCards(): Int

    /**
     * BETWEEN includes both ends, so a card due exactly at startMs or endMs is counted.
     */
    @Query("SELECT COUNT(*) FROM review_cards WHERE nextReviewDate BETWEEN :startMs AND :endMs")
    suspend fun countDueInRange(startMs: Long, endMs: Long): Int

    /**
     * threshold defaults to 2, the same number that countHardCards and getHardestCards hard-code.
     * Changing one does not change the others.
     */
    @Query("SELECT * FROM review_cards WHERE mistakeCount >= :threshold ORDER BY mistakeCount DESC")
    fun getWeakCards(threshold: Int = 2): Flow<List<ReviewCardEntity>>

    @Query("SELECT COUNT(*) FROM review_cards WHERE mistakeCount >= 2")
    suspend fun countHardCards(): Int

    /**
     * Counts cards reviewed at least once whose difficultyBucket is 2; easinessFactor is not read.
     */
    @Query("SELECT COUNT(*) FROM review_cards WHERE repetitionCount > 0 AND difficultyBucket = 2")
    suspend fun countHardByEasiness(): Int

    @Query("SELECT * FROM review_cards WHERE mistakeCount >= 2 ORDER BY mistakeCount DESC LIMIT :limit")
    suspend fun getHardestCards(limit: Int = 10): List<ReviewCardEntity>

    // Flow versions for real-time UI observation
    @Query("SELECT * FROM review_cards WHERE nextReviewDate <= :now ORDER BY easinessFactor ASC, nextReviewDate ASC")
    fun observeDueForSmartReview(now: Long): Flow<List<ReviewCardEntity>>

    /**
     * Capped at 30 rows with no ORDER BY, so SQLite decides which new cards appear.
     */
    @Query("SELECT * FROM review_cards WHERE repetitionCount = 0 AND nextReviewDate <= :now LIMIT 30")
    fun observeNewEligible(now: Long): Flow<List<ReviewCardEntity>>

    /**
     * Ignores due dates and returns the limit cards with the lowest easinessFactor, whether due or
     * not.
     */
    @Query("SELECT * FROM review_cards ORDER BY easinessFactor ASC, nextReviewDate ASC LIMIT :limit")
    fun observeWeakestByEasiness(limit: Int = 20): Flow<List<ReviewCardEntity>>

    @Query("SELECT * FROM review_cards")
    fun observeAllCards(): Flow<List<ReviewCardEntity>>

    @Query("SELECT * FROM review_cards")
    suspend fun getAllCardsOnce(): List<ReviewCardEntity>

    // Sync helpers
    @Query("SELECT COUNT(*) FROM review_cards WHERE nextReviewDate <= :now AND easinessFactor < 2.1")
    suspend fun countDueSmartReview(now: Long): Int

    /**
     * Same filter as observeNewEligible but without the 30-row cap. countDueSmartReview above adds
     * easinessFactor < 2.1, so its count can be smaller than observeDueForSmartReview's list.
     */
    @Query("SELECT COUNT(*) FROM review_cards WHERE repetitionCount = 0 AND nextReviewDate <= :now")
    suspend fun countNewEligibleDue(now: Long): Int

    /**
     * Sorted with the lowest easinessFactor first within the bucket.
     */
    @Query("SELECT * FROM review_cards WHERE difficultyBucket = :bucket ORDER BY easinessFactor ASC")
    fun getCardsByDifficulty(bucket: Int): Flow<List<ReviewCardEntity>>

    /**
     * An unknown wordId matches no row, so nothing changes and no error is raised.
     */
    @Query("UPDATE review_cards SET difficultyBucket = :bucket WHERE wordId = :wordId")
    suspend fun updateDifficultyBucket(wordId: String, bucket: Int)

    /**
     * The increment runs inside the statement, so no read in Kotlin is needed first.
     * lastMistakeType is overwritten with the latest type.
     */
    @Query("UPDATE review_cards SET mistakeCount = mistakeCount + 1, lastMistakeType = :mistakeType WHERE wordId = :wordId")
    suspend fun incrementMistakeCount(wordId: String, mistakeType: String)
}
