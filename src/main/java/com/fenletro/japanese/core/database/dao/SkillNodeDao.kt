/*
 * Holds skill nodes. Both list reads sort by displayOrder, one as a Flow that re-emits after
 * writes. markCompleted sets a node's flag, and completedCount with totalCount gives progress such
 * as 4 of 10.
 */
package com.fenletro.japanese.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenletro.japanese.core.database.entity.SkillNodeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SkillNodeDao {
    @Query("SELECT * FROM skill_nodes ORDER BY displayOrder ASC")
    fun observeAll(): Flow<List<SkillNodeEntity>>

    @Query("SELECT * FROM skill_nodes ORDER BY displayOrder ASC")
    suspend fun getAll(): List<SkillNodeEntity>

    @Query("SELECT * FROM skill_nodes WHERE isCompleted = 1")
    suspend fun getCompleted(): List<SkillNodeEntity>

    /**
     * REPLACE overwrites whole rows, so reinserting a node also overwrites its isCompleted with
     * the new entity's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(nodes: List<SkillNodeEntity>)

    @Query("UPDATE skill_nodes SET isCompleted = 1 WHERE id = :id")
    suspend fun markCompleted(id: String)

    @Query("SELECT COUNT(*) FROM skill_nodes WHERE isCompleted = 1")
    suspend fun completedCount(): Int

    @Query("SELECT COUNT(*) FROM skill_nodes")
    suspend fun totalCount(): Int
}
