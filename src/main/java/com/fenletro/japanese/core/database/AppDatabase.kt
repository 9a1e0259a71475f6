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

/**
 * Every table Room manages must be listed here. autoMigrations is empty, so changing an entity's
 * columns means raising version and writing a matching Migration. exportSchema writes each
 * version's schema for later comparison.
 */
@Database(
    entities = [
        WordCard::class, 
        Post::class, 
        Achievement::class, 
        SkillNode::class, 
        DailyQuest::class, 
        ReviewCard::class,
        LessonEntity::class,
        UserLearningProfile::class,
        TutorMemory::class,
        LessonMastery::class
    ],
    version = 11,
    exportSchema = true,
    // Version 11: journey system columns on user_learning_profile
    autoMigrations = []
)
/**
 * Room generates the implementation, so the DAO accessors stay abstract.
 */
abstract class AppDatabase : RoomDatabase() {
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
