/*
 * Defines the schema upgrades from version 1 to version 11, each a Room Migration keyed by its
 * start and end version so Room can chain them for an older install. Every step sends raw SQL
 * through execSQL to create a table, add columns or rewrite row data. Column names and types have
 * to agree with the entities, because Room checks the upgraded schema against them after
 * migrating.
 */
package com.fenletro.japanese.core.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Adds achievements table (v1 → v2). */
val MIGRATION_1_2 = object : Migration(1, 2) {
    // Flags such as isUnlocked are INTEGER 0 or 1 because SQLite has no boolean type; unlockedAt
    // is the only column left nullable.
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS achievements " +
            "(id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, " +
            "description TEXT NOT NULL, isUnlocked INTEGER NOT NULL DEFAULT 0, " +
            "unlockedAt INTEGER)"
        )
    }
}

/** Adds skill_nodes and daily_quests tables (v2 → v3). */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes this a no-op when the table already exists, leaving its columns as
        // they are. prerequisites is one TEXT column, so any list it holds must be encoded into a
        // single string.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS skill_nodes (" +
            "id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, " +
            "subtitle TEXT NOT NULL, emoji TEXT NOT NULL, " +
            "xpReward INTEGER NOT NULL, prerequisites TEXT NOT NULL, " +
            "isCompleted INTEGER NOT NULL DEFAULT 0, " +
            "category TEXT NOT NULL DEFAULT 'VOCABULARY')"
        )
        // The defaults let a row inserted without these fields start as an uncompleted quest with
        // a target of 1 and a count of 0.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS daily_quests (" +
            "id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, " +
            "description TEXT NOT NULL, emoji TEXT NOT NULL, " +
            "xpReward INTEGER NOT NULL, streakBonus INTEGER NOT NULL DEFAULT 0, " +
            "targetCount INTEGER NOT NULL DEFAULT 1, " +
            "currentCount INTEGER NOT NULL DEFAULT 0, " +
            "isCompleted INTEGER NOT NULL DEFAULT 0, date TEXT NOT NULL, " +
            "type TEXT NOT NULL DEFAULT 'COMPLETE_LESSON')"
        )
    }
}

/** Adds mistake columns to review_cards and the user_learning_profile table (v3 -> v4). */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite only accepts ADD COLUMN with NOT NULL when a default is given, so existing cards
        // get mistakeCount 0 and difficultyBucket 1, while lastMistakeType stays NULL.
        db.execSQL("ALTER TABLE review_cards ADD COLUMN mistakeCount INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE review_cards ADD COLUMN lastMistakeType TEXT")
        db.execSQL("ALTER TABLE review_cards ADD COLUMN difficultyBucket INTEGER NOT NULL DEFAULT 1")

        // The id defaults to 'user_1', so an insert that omits the id writes that key; text fields
        // default to empty strings rather than NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS user_learning_profile (" +
            "id TEXT PRIMARY KEY NOT NULL DEFAULT 'user_1', " +
            "totalLessonsCompleted INTEGER NOT NULL DEFAULT 0, " +
            "totalWordsReviewed INTEGER NOT NULL DEFAULT 0, " +
            "totalCorrect INTEGER NOT NULL DEFAULT 0, " +
            "totalMistakes INTEGER NOT NULL DEFAULT 0, " +
            "recentAccuracy REAL NOT NULL DEFAULT 0.0, " +
            "currentDifficultyLevel INTEGER NOT NULL DEFAULT 1, " +
            "weakCategoriesRaw TEXT NOT NULL DEFAULT '', " +
            "lastDifficultyAdjustment INTEGER NOT NULL DEFAULT 0, " +
            "preferSpeaking INTEGER NOT NULL DEFAULT 0, " +
            "speakingAverageScore INTEGER NOT NULL DEFAULT 0, " +
            "aiGeneratedLearningPlan TEXT NOT NULL DEFAULT '', " +
            "tier TEXT NOT NULL DEFAULT 'FREE')"
        )
    }
}

/** Adds tutor_memory table (v4 → v5). */
val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS tutor_memory (" +
            "id TEXT PRIMARY KEY NOT NULL DEFAULT 'user_1', " +
            "userLevel INTEGER NOT NULL DEFAULT 1, " +
            "recentTopicsRaw TEXT NOT NULL DEFAULT '', " +
            "weakWordsRaw TEXT NOT NULL DEFAULT '', " +
            "weakSkillsRaw TEXT NOT NULL DEFAULT '', " +
            "mistakePatternsRaw TEXT NOT NULL DEFAULT '', " +
            "explanationStyle TEXT NOT NULL DEFAULT 'NORMAL', " +
            "dailyHintsUsed INTEGER NOT NULL DEFAULT 0, " +
            "dailyHintsResetDate TEXT NOT NULL DEFAULT '', " +
            "lastSessionSummary TEXT NOT NULL DEFAULT '', " +
            "totalLessonsCompleted INTEGER NOT NULL DEFAULT 0, " +
            "recentAccuracy REAL NOT NULL DEFAULT 0.0)"
        )
    }
}

/** Adds level and isPremiumOnly columns to lessons (v5 → v6). */
val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing lessons become BEGINNER and not premium-only, since these NOT NULL columns need
        // defaults to be added to rows already present.
        db.execSQL("ALTER TABLE lessons ADD COLUMN level TEXT NOT NULL DEFAULT 'BEGINNER'")
        db.execSQL("ALTER TABLE lessons ADD COLUMN isPremiumOnly INTEGER NOT NULL DEFAULT 0")
    }
}

/** Adds lesson_mastery table (v6 → v7). */
val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Keyed by lessonId, so each lesson holds at most one mastery row.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS lesson_mastery (" +
            "lessonId TEXT PRIMARY KEY NOT NULL, " +
            "stars INTEGER NOT NULL DEFAULT 0, " +
            "mistakesMade INTEGER NOT NULL DEFAULT 0, " +
            "accuracyPercentage REAL NOT NULL DEFAULT 0.0, " +
            "lastScore INTEGER NOT NULL DEFAULT 0, " +
            "highestScore INTEGER NOT NULL DEFAULT 0)"
        )
    }
}

/** Fixes typo すみんません -> すみません in words table (v7 -> v8). */
val MIGRATION_7_8 = object : Migration(7, 8) {
    // The inner REPLACE must run first: 'すみんません' becomes 'すみません' and the outer REPLACE then finds
    // nothing, whereas the shorter pattern first would leave a stray 'ん' on the end. The CASE
    // reads the target value from before the update, so romanized changes only for rows that were
    // exactly one of the two misspellings, and a longer phrase keeps its own romanization.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Running this again changes nothing, since corrected rows no longer contain the
        // misspelled forms.
        // Only the misspelling inside a longer phrase is replaced, and only a bare word gets the
        // bare romanization.
        db.execSQL(
            "UPDATE words SET target = REPLACE(REPLACE(target, 'すみんません', 'すみません'), 'すみんませ', 'すみません'), " +
            "romanized = CASE WHEN target IN ('すみんませ','すみんません') THEN 'Sumimasen' ELSE romanized END " +
            "WHERE target IN ('すみんませ','すみんません') OR target LIKE '%すみんませ%' OR target LIKE '%すみんません%'"
        )
    }
}

/** Adds review statistics columns to review_cards (v8 -> v9). */
val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // These names must match the entity's fields and ReviewCardDao_Impl's columns exactly.
        // lastReviewDate has no default, so existing rows get NULL.
        db.execSQL("ALTER TABLE review_cards ADD COLUMN lastReviewDate INTEGER")
        // Existing cards start with totalReviews and correctReviews at 0, so a ratio of the two
        // meets a zero denominator for them.
        db.execSQL("ALTER TABLE review_cards ADD COLUMN totalReviews INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE review_cards ADD COLUMN correctReviews INTEGER NOT NULL DEFAULT 0")
    }
}

/** Adds trackId column to lessons (v9 -> v10). */
val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Every existing lesson is assigned the 'basic' track, one of the ids TutorTrackPrompts
        // recognizes.
        db.execSQL("ALTER TABLE lessons ADD COLUMN trackId TEXT NOT NULL DEFAULT 'basic'")
        // The name follows Room's index_table_column pattern, and IF NOT EXISTS avoids an error
        // when an index with that name already exists.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_lessons_trackId ON lessons(trackId)")
    }
}

/**
 * Migration 10 -> 11: Journey Progress Layer
 * Adds journey progress columns, and the kanji columns no earlier step added, to user_learning_profile.
 */
val MIGRATION_10_11_STATEMENTS: List<String> = listOf(
    "ALTER TABLE user_learning_profile ADD COLUMN currentJourneyLevel INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN journeyLevelProgress REAL NOT NULL DEFAULT 0.0",
    "ALTER TABLE user_learning_profile ADD COLUMN journeyWordsLearned INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN journeyKanjiLearned INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN journeyGrammarLearned INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN journeyCurrentLevelXP INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN journeyLevelXPRequired INTEGER NOT NULL DEFAULT 100",
    "ALTER TABLE user_learning_profile ADD COLUMN lastLevelUpAt INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN totalKanjiLearned INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE user_learning_profile ADD COLUMN kanjiAccuracy REAL NOT NULL DEFAULT 0.0"
)

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The statements run in list order from a public list that code outside this migration can
        // also read. SQLite rejects ADD COLUMN for a column that already exists, so the first such
        // statement throws and the ones after it do not run.
        MIGRATION_10_11_STATEMENTS.forEach { sql -> db.execSQL(sql) }
    }
}
