/*
 * Declares the Room database with its nine entity tables at schema version 11 and exposes one
 * abstract accessor per DAO. Callers get the database instance, then call an accessor to reach one
 * table's queries, with all DAOs working against the same underlying database.
 */
package com.fenletro.japanese.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fenletro.japanese.core.database.dao.AchievementDao
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.LessonDao
import com.fenletro.japanese.core.database.dao.LessonMasteryDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.SkillNodeDao
import com.fenletro.japanese.core.database.dao.TutorMemoryDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.database.dao.WordDao
import com.fenletro.japanese.core.database.entity.AchievementEntity
import com.fenletro.japanese.core.database.entity.DailyQuestEntity
import com.fenletro.japanese.core.database.entity.LessonEntity
import com.fenletro.japanese.core.database.entity.LessonMasteryEntity
import com.fenletro.japanese.core.database.entity.ReviewCardEntity
import com.fenletro.japanese.core.database.entity.SkillNodeEntity
import com.fenletro.japanese.core.database.entity.TutorMemoryEntity
import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity
import com.fenletro.japanese.core.database.entity.WordEntity

/**
 * With no auto migrations listed, moving an installed database up to version 11 depends on the
 * hand-written Migration objects, which chain from 1 to 2 through 10 to 11. Raising this number
 * needs a matching new migration, or Room has no path to upgrade older installs.
 */
@Database(
    entities = [
        WordEntity::class,
        AchievementEntity::class,
        SkillNodeEntity::class,
        DailyQuestEntity::class,
        ReviewCardEntity::class,
        LessonEntity::class,
        UserLearningProfileEntity::class,
        TutorMemoryEntity::class,
        LessonMasteryEntity::class
    ],
    version = 11,
    exportSchema = true,
    // Version 11: journey system columns on user_learning_profile
    autoMigrations = []
)
/**
 * AppDatabase_Impl (written by hand, no Room processor) implements them, so the DAO accessors stay abstract.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor serves one entity table listed above, so the nine entities line up with the
     * nine accessors one to one.
     */
    abstract fun wordDao(): WordDao
    abstract fun achievementDao(): AchievementDao
    abstract fun skillNodeDao(): SkillNodeDao
    abstract fun dailyQuestDao(): DailyQuestDao
    abstract fun reviewCardDao(): ReviewCardDao
    abstract fun lessonDao(): LessonDao
    abstract fun userLearningProfileDao(): UserLearningProfileDao
    abstract fun tutorMemoryDao(): TutorMemoryDao
    abstract fun lessonMasteryDao(): LessonMasteryDao
}
