/*
 * Hilt module in the singleton component that builds the app's Room database once and hands out
 * its DAOs. provideAppDatabase opens learn_japanese.db with the migration chain. Each DAO provider
 * takes that single AppDatabase and returns one of its DAOs, so every injected DAO works on the
 * same database.
 */
package com.fenletro.japanese.core.database.di

import android.content.Context
import androidx.room.Room
import com.fenletro.japanese.core.database.AppDatabase
import com.fenletro.japanese.core.database.MIGRATION_10_11
import com.fenletro.japanese.core.database.MIGRATION_1_2
import com.fenletro.japanese.core.database.MIGRATION_2_3
import com.fenletro.japanese.core.database.MIGRATION_3_4
import com.fenletro.japanese.core.database.MIGRATION_4_5
import com.fenletro.japanese.core.database.MIGRATION_5_6
import com.fenletro.japanese.core.database.MIGRATION_6_7
import com.fenletro.japanese.core.database.MIGRATION_7_8
import com.fenletro.japanese.core.database.MIGRATION_8_9
import com.fenletro.japanese.core.database.MIGRATION_9_10
import com.fenletro.japanese.core.database.dao.AchievementDao
import com.fenletro.japanese.core.database.dao.DailyQuestDao
import com.fenletro.japanese.core.database.dao.LessonDao
import com.fenletro.japanese.core.database.dao.LessonMasteryDao
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.SkillNodeDao
import com.fenletro.japanese.core.database.dao.TutorMemoryDao
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao
import com.fenletro.japanese.core.database.dao.WordDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        // Room reads the stored version and runs each needed migration in order; a file at version
        // 8, for example, goes through 8_9, 9_10 and 10_11. The file is opened and migrated on
        // first access, not when build() returns. No destructive fallback is configured, so a
        // version with no migration path makes Room throw instead of wiping data.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "learn_japanese.db"
        ).addMigrations(
            MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
            MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9,
            MIGRATION_9_10, MIGRATION_10_11
        )
         .build()
    }

    @Provides
    fun provideLessonDao(db: AppDatabase): LessonDao = db.lessonDao()

    @Provides
    fun provideWordDao(db: AppDatabase): WordDao = db.wordDao()

    @Provides
    fun provideReviewCardDao(db: AppDatabase): ReviewCardDao = db.reviewCardDao()

    @Provides
    fun provideAchievementDao(db: AppDatabase): AchievementDao = db.achievementDao()

    @Provides
    fun provideSkillNodeDao(db: AppDatabase): SkillNodeDao = db.skillNodeDao()

    @Provides
    fun provideDailyQuestDao(db: AppDatabase): DailyQuestDao = db.dailyQuestDao()

    @Provides
    fun provideUserLearningProfileDao(db: AppDatabase): UserLearningProfileDao = db.userLearningProfileDao()

    @Provides
    fun provideTutorMemoryDao(db: AppDatabase): TutorMemoryDao = db.tutorMemoryDao()

    @Provides
    fun provideLessonMasteryDao(db: AppDatabase): LessonMasteryDao = db.lessonMasteryDao()
}
