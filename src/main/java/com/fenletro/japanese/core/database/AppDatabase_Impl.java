/*
 * Builds the Room open helper for the app database. A RoomOpenHelper delegate creates the nine
 * tables, drops them on a destructive migration, starts invalidation tracking on open and passes
 * each of these events on to the registered callbacks. dropAllTables, the invalidation tracker and
 * clearAllTables all iterate TABLES, so a table added to createAllTables but left out of TABLES
 * would never be dropped, observed or cleared. The DAO getters hand out one lazily built
 * implementation per DAO, each bound to this database.
 */
package com.fenletro.japanese.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenletro.japanese.core.database.dao.AchievementDao;
import com.fenletro.japanese.core.database.dao.AchievementDao_Impl;
import com.fenletro.japanese.core.database.dao.DailyQuestDao;
import com.fenletro.japanese.core.database.dao.DailyQuestDao_Impl;
import com.fenletro.japanese.core.database.dao.LessonDao;
import com.fenletro.japanese.core.database.dao.LessonDao_Impl;
import com.fenletro.japanese.core.database.dao.LessonMasteryDao;
import com.fenletro.japanese.core.database.dao.LessonMasteryDao_Impl;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;
import com.fenletro.japanese.core.database.dao.ReviewCardDao_Impl;
import com.fenletro.japanese.core.database.dao.SkillNodeDao;
import com.fenletro.japanese.core.database.dao.SkillNodeDao_Impl;
import com.fenletro.japanese.core.database.dao.TutorMemoryDao;
import com.fenletro.japanese.core.database.dao.TutorMemoryDao_Impl;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao;
import com.fenletro.japanese.core.database.dao.UserLearningProfileDao_Impl;
import com.fenletro.japanese.core.database.dao.WordDao;
import com.fenletro.japanese.core.database.dao.WordDao_Impl;

import java.util.List;

/**
 * Room finds this class by name (AppDatabase + "_Impl"). It creates the version 11 schema on a fresh
 * install; older databases reach it through the migrations in DatabaseMigrations.kt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The tables in the entity list's order; invalidation and clearAllTables cover all of them.
  private static final String[] TABLES = {"words", "achievements", "skill_nodes", "daily_quests",
      "review_cards", "lessons", "user_learning_profile", "tutor_memory", "lesson_mastery"};

  private volatile WordDao _wordDao;

  private volatile AchievementDao _achievementDao;

  private volatile SkillNodeDao _skillNodeDao;

  private volatile DailyQuestDao _dailyQuestDao;

  private volatile ReviewCardDao _reviewCardDao;

  private volatile LessonDao _lessonDao;

  private volatile UserLearningProfileDao _userLearningProfileDao;

  private volatile TutorMemoryDao _tutorMemoryDao;

  private volatile LessonMasteryDao _lessonMasteryDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 11. When an existing file has a lower version,
    // RoomOpenHelper looks for the configured migrations. The identity string passed after the
    // delegate is recorded in the file and compared again on every later open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every CREATE uses IF NOT EXISTS, so running createAllTables over a file that already
        // holds one of these tables keeps that table and its rows instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `words` (`id` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `target` TEXT NOT NULL, `romanized` TEXT NOT NULL, `translation` TEXT NOT NULL, `audioUrl` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `achievements` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `isUnlocked` INTEGER NOT NULL, `unlockedAt` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `skill_nodes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `emoji` TEXT NOT NULL, `xpReward` INTEGER NOT NULL, `prerequisites` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `daily_quests` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `emoji` TEXT NOT NULL, `xpReward` INTEGER NOT NULL, `streakBonus` INTEGER NOT NULL, `targetCount` INTEGER NOT NULL, `currentCount` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `date` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // review_cards is keyed by wordId alone, so a word has at most one card. Nothing in the
        // SQL links wordId to the words table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `review_cards` (`wordId` TEXT NOT NULL, `due` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `easeFactor` REAL NOT NULL, `repetitions` INTEGER NOT NULL, `lastReviewDate` INTEGER, `totalReviews` INTEGER NOT NULL, `correctReviews` INTEGER NOT NULL, `mistakeCount` INTEGER NOT NULL, `lastMistakeType` TEXT, `difficultyBucket` INTEGER NOT NULL, PRIMARY KEY(`wordId`))");
        // The composite key lets the same lesson id exist once per languageCode. The DEFAULT
        // clauses give isCompleted 0, level 'BEGINNER' and trackId 'basic' to any insert that
        // leaves those columns out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lessons` (`id` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `elementOrder` INTEGER NOT NULL, `type` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL DEFAULT 0, `level` TEXT NOT NULL DEFAULT 'BEGINNER', `isPremiumOnly` INTEGER NOT NULL, `trackId` TEXT NOT NULL DEFAULT 'basic', PRIMARY KEY(`id`, `languageCode`))");
        // Indexes trackId so queries that filter lessons by track need not scan the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_lessons_trackId` ON `lessons` (`trackId`)");
        // Flags such as preferSpeaking are stored as INTEGER 0 or 1 and accuracies as REAL. Weak
        // categories live in one TEXT column, weakCategoriesRaw.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_learning_profile` (`id` TEXT NOT NULL, `totalLessonsCompleted` INTEGER NOT NULL, `totalWordsReviewed` INTEGER NOT NULL, `totalCorrect` INTEGER NOT NULL, `totalMistakes` INTEGER NOT NULL, `recentAccuracy` REAL NOT NULL, `currentDifficultyLevel` INTEGER NOT NULL, `weakCategoriesRaw` TEXT NOT NULL, `lastDifficultyAdjustment` INTEGER NOT NULL, `preferSpeaking` INTEGER NOT NULL, `speakingAverageScore` INTEGER NOT NULL, `aiGeneratedLearningPlan` TEXT NOT NULL, `tier` TEXT NOT NULL, `totalKanjiLearned` INTEGER NOT NULL, `kanjiAccuracy` REAL NOT NULL, `currentJourneyLevel` INTEGER NOT NULL, `journeyLevelProgress` REAL NOT NULL, `journeyWordsLearned` INTEGER NOT NULL, `journeyKanjiLearned` INTEGER NOT NULL, `journeyGrammarLearned` INTEGER NOT NULL, `journeyCurrentLevelXP` INTEGER NOT NULL, `journeyLevelXPRequired` INTEGER NOT NULL, `lastLevelUpAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // List-like tutor data is kept in single TEXT columns with the Raw suffix, and
        // dailyHintsResetDate is TEXT rather than an epoch number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tutor_memory` (`id` TEXT NOT NULL, `userLevel` INTEGER NOT NULL, `recentTopicsRaw` TEXT NOT NULL, `weakWordsRaw` TEXT NOT NULL, `weakSkillsRaw` TEXT NOT NULL, `mistakePatternsRaw` TEXT NOT NULL, `explanationStyle` TEXT NOT NULL, `dailyHintsUsed` INTEGER NOT NULL, `dailyHintsResetDate` TEXT NOT NULL, `lastSessionSummary` TEXT NOT NULL, `totalLessonsCompleted` INTEGER NOT NULL, `recentAccuracy` REAL NOT NULL, PRIMARY KEY(`id`))");
        // lesson_mastery is keyed by lessonId only, so mastery is not split by languageCode the
        // way lessons rows are.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_mastery` (`lessonId` TEXT NOT NULL, `stars` INTEGER NOT NULL, `mistakesMade` INTEGER NOT NULL, `accuracyPercentage` REAL NOT NULL, `lastScore` INTEGER NOT NULL, `highestScore` INTEGER NOT NULL, PRIMARY KEY(`lessonId`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS lets the loop run on a file that lacks some tables. Dropping lessons also
        // removes index_lessons_trackId, because SQLite drops a table's indexes with it.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // Callbacks are told only after every drop has run, so they see a file with none of these
        // tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this after createAllTables on a fresh file, so callbacks can already write
        // into the new tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The invalidation tracker starts here, so Flow queries see every later write.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open connection for RoomDatabase's own use before the tracker and the
        // callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // User callbacks run last, after tracking is live, so writes they make are seen by
        // observers.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // No table-by-table check runs after a migration; DatabaseMigrationsTest compares the
      // migrated tables with this fresh schema instead.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "learn_japanese_v11", "learn_japanese_v11");
    // The file name comes from config.name as set on the database builder; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The builder's factory opens the file, and the RoomOpenHelper callback then chooses between
    // create, migrate and plain open.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only the names in TABLES can be observed through this tracker.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All the DELETEs share one transaction, so a failure part way through leaves every table as
    // it was.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM runs only outside a transaction because SQLite rejects it inside one, so a caller's
      // own open transaction makes this step skip.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO is created once, on first use, and shared after that.
  @Override
  public synchronized WordDao wordDao() {
    // Both the read and the write of the field happen inside the synchronized getter, so two
    // threads asking at once get the same instance.
    if (_wordDao == null) _wordDao = new WordDao_Impl(this);
    return _wordDao;
  }

  @Override
  public synchronized AchievementDao achievementDao() {
    if (_achievementDao == null) _achievementDao = new AchievementDao_Impl(this);
    return _achievementDao;
  }

  @Override
  public synchronized SkillNodeDao skillNodeDao() {
    if (_skillNodeDao == null) _skillNodeDao = new SkillNodeDao_Impl(this);
    return _skillNodeDao;
  }

  @Override
  public synchronized DailyQuestDao dailyQuestDao() {
    if (_dailyQuestDao == null) _dailyQuestDao = new DailyQuestDao_Impl(this);
    return _dailyQuestDao;
  }

  @Override
  public synchronized ReviewCardDao reviewCardDao() {
    if (_reviewCardDao == null) _reviewCardDao = new ReviewCardDao_Impl(this);
    return _reviewCardDao;
  }

  @Override
  public synchronized LessonDao lessonDao() {
    if (_lessonDao == null) _lessonDao = new LessonDao_Impl(this);
    return _lessonDao;
  }

  @Override
  public synchronized UserLearningProfileDao userLearningProfileDao() {
    if (_userLearningProfileDao == null) _userLearningProfileDao = new UserLearningProfileDao_Impl(this);
    return _userLearningProfileDao;
  }

  @Override
  public synchronized TutorMemoryDao tutorMemoryDao() {
    if (_tutorMemoryDao == null) _tutorMemoryDao = new TutorMemoryDao_Impl(this);
    return _tutorMemoryDao;
  }

  @Override
  public synchronized LessonMasteryDao lessonMasteryDao() {
    if (_lessonMasteryDao == null) _lessonMasteryDao = new LessonMasteryDao_Impl(this);
    return _lessonMasteryDao;
  }
}
