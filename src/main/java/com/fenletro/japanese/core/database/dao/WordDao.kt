/*
 * Stores vocabulary rows. insertWords overwrites rows with clashing keys, while
 * insertWordsIgnoreConflict keeps the existing ones. The reads fetch by id, or pick a language's
 * words with the lowest easinessFactor, the shortest repetitionInterval first on ties.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.WordEntity

@Dao
interface WordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWords(words: List<WordEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertWordsIgnoreConflict(words: List<WordEntity>)

    /**
     * Unknown ids are simply absent from the result, which has no set order.
     */
    @Query("SELECT * FROM words WHERE id IN (:ids)")
    suspend fun getWordsByIds(ids: List<String>): List<WordEntity>

    @Query("SELECT * FROM words WHERE languageCode = :languageCode ORDER BY easinessFactor ASC, repetitionInterval ASC LIMIT :limit")
    suspend fun getWords(languageCode: String, limit: Int): List<WordEntity>

    @Query("SELECT * FROM words WHERE id = :id")
    suspend fun getWord(id: String): WordEntity?
}
