/*
 * Reads and writes one learning-profile row in the user_learning_profile table through Room's
 * SQLite layer. The constructor sets up one insertion adapter and eight reusable UPDATE statements
 * against the shared RoomDatabase. Each suspend write method binds its arguments, runs its
 * statement inside a transaction on Room's coroutine path, then hands the statement back for
 * reuse. Every UPDATE and both reads address only the row whose id is the literal 'user_1', while
 * upsert writes whatever id the entity carries. observe emits a fresh entity, or null, each time
 * the table changes, and get returns one snapshot.
 */
package com.fenletro.japanese.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenletro.japanese.core.database.entity.UserLearningProfileEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds one RoomDatabase, and every query, statement and transaction below runs against it, so one
 * instance serves exactly one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserLearningProfileDao_Impl implements UserLearningProfileDao {
  // Database used for each transaction, query and statement here; it is also passed to
  // CoroutinesRoom so the suspend methods run on Room's executors for this database.
  private final RoomDatabase __db;

  // Binds and runs the INSERT OR REPLACE used by upsert, mapping all 23 entity properties to
  // columns in a fixed order.
  private final EntityInsertionAdapter<UserLearningProfileEntity> __insertionAdapterOfUserLearningProfileEntity;

  // Each SharedSQLiteStatement field from here down holds one UPDATE that is acquired, bound,
  // executed and released on each call, so its SQL is compiled once and reused rather than
  // prepared again on every write.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWeakCategories;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDifficulty;

  private final SharedSQLiteStatement __preparedStmtOfRecordCorrect;

  private final SharedSQLiteStatement __preparedStmtOfRecordMistake;

  private final SharedSQLiteStatement __preparedStmtOfIncrementLessons;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTier;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAiLearningPlan;

  private final SharedSQLiteStatement __preparedStmtOfUpdateJourneyProgress;

  // Only builds the adapter and statement wrappers; the SQL text returned by each createQuery is
  // compiled when that statement is first acquired, so construction itself issues no queries.
  public UserLearningProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLearningProfileEntity = new EntityInsertionAdapter<UserLearningProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // bind below fills the 23 placeholders by position, so the column list, the placeholder
        // count and the bind indexes must change together. OR REPLACE removes a row that clashes
        // on a unique constraint and inserts the new one, so repeated upserts under the same key
        // leave one row holding the latest values.
        return "INSERT OR REPLACE INTO `user_learning_profile` (`id`,`totalLessonsCompleted`,`totalWordsReviewed`,`totalCorrect`,`totalMistakes`,`recentAccuracy`,`currentDifficultyLevel`,`weakCategoriesRaw`,`lastDifficultyAdjustment`,`preferSpeaking`,`speakingAverageScore`,`aiGeneratedLearningPlan`,`tier`,`totalKanjiLearned`,`kanjiAccuracy`,`currentJourneyLevel`,`journeyLevelProgress`,`journeyWordsLearned`,`journeyKanjiLearned`,`journeyGrammarLearned`,`journeyCurrentLevelXP`,`journeyLevelXPRequired`,`lastLevelUpAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 23 in the same order as the column list in createQuery; float
      // properties such as recentAccuracy are widened to double by bindDouble, which loses
      // nothing.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserLearningProfileEntity entity) {
        // The id comes from the entity, so upsert can create a row under any id, while the updates
        // and reads in this class touch only 'user_1'.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getTotalLessonsCompleted());
        statement.bindLong(3, entity.getTotalWordsReviewed());
        statement.bindLong(4, entity.getTotalCorrect());
        statement.bindLong(5, entity.getTotalMistakes());
        statement.bindDouble(6, entity.getRecentAccuracy());
        statement.bindLong(7, entity.getCurrentDifficultyLevel());
        statement.bindString(8, entity.getWeakCategoriesRaw());
        statement.bindLong(9, entity.getLastDifficultyAdjustment());
        // SQLite has no boolean type, so preferSpeaking is stored as 1 for true and 0 for false;
        // the readers in observe and get turn any non-zero value back into true.
        final int _tmp = entity.getPreferSpeaking() ? 1 : 0;
        statement.bindLong(10, _tmp);
        statement.bindLong(11, entity.getSpeakingAverageScore());
        statement.bindString(12, entity.getAiGeneratedLearningPlan());
        statement.bindString(13, entity.getTier());
        statement.bindLong(14, entity.getTotalKanjiLearned());
        statement.bindDouble(15, entity.getKanjiAccuracy());
        statement.bindLong(16, entity.getCurrentJourneyLevel());
        statement.bindDouble(17, entity.getJourneyLevelProgress());
        statement.bindLong(18, entity.getJourneyWordsLearned());
        statement.bindLong(19, entity.getJourneyKanjiLearned());
        statement.bindLong(20, entity.getJourneyGrammarLearned());
        statement.bindLong(21, entity.getJourneyCurrentLevelXP());
        statement.bindLong(22, entity.getJourneyLevelXPRequired());
        statement.bindLong(23, entity.getLastLevelUpAt());
      }
    };
    this.__preparedStmtOfUpdateWeakCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Like every UPDATE here, the row is picked by the literal id 'user_1' rather than by an
        // argument; if that row does not exist the statement changes zero rows and completes
        // without error.
        final String _query = "UPDATE user_learning_profile SET weakCategoriesRaw = ? WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDifficulty = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Level binds at position 1 and the timestamp at position 2, matching updateDifficulty's
        // argument order, so both columns always change together through that method.
        final String _query = "UPDATE user_learning_profile SET currentDifficultyLevel = ?, lastDifficultyAdjustment = ? WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfRecordCorrect = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Counters are incremented inside SQL, so no old totals are read into Java and written
        // back; recentAccuracy is not computed here but replaced by the caller's value. Example:
        // totalCorrect 9, totalWordsReviewed 12 and accuracy 0.75 become 10, 13 and 0.75.
        final String _query = "UPDATE user_learning_profile SET totalCorrect = totalCorrect + 1, totalWordsReviewed = totalWordsReviewed + 1, recentAccuracy = ? WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfRecordMistake = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same shape as the correct-answer statement, but totalMistakes rises instead of
        // totalCorrect; totalWordsReviewed rises by one for each recorded mistake as well.
        final String _query = "UPDATE user_learning_profile SET totalMistakes = totalMistakes + 1, totalWordsReviewed = totalWordsReviewed + 1, recentAccuracy = ? WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementLessons = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no placeholders, so incrementLessons executes it without binding anything.
        final String _query = "UPDATE user_learning_profile SET totalLessonsCompleted = totalLessonsCompleted + 1 WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTier = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_learning_profile SET tier = ? WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAiLearningPlan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_learning_profile SET aiGeneratedLearningPlan = ? WHERE id = 'user_1'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateJourneyProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eight placeholders set every journey column in one statement, so these columns are
        // replaced together; positions 1 to 8 follow the parameter order of updateJourneyProgress.
        final String _query = "UPDATE user_learning_profile SET currentJourneyLevel = ?, journeyLevelProgress = ?, journeyWordsLearned = ?, journeyKanjiLearned = ?, journeyGrammarLearned = ?, journeyCurrentLevelXP = ?, journeyLevelXPRequired = ?, lastLevelUpAt = ? WHERE id = 'user_1'";
        return _query;
      }
    };
  }

  // The true flag asks CoroutinesRoom for a transactional write context, and the insert is also
  // wrapped in an explicit transaction so that a throwing insert skips setTransactionSuccessful
  // and endTransaction rolls it back.
  @Override
  public Object upsert(final UserLearningProfileEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserLearningProfileEntity.insert(entity);
          // Must come after the insert and before endTransaction; ending a transaction without
          // this mark rolls its changes back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Replaces weakCategoriesRaw on the 'user_1' row with the given string exactly as passed; no
  // splitting, joining or parsing of categories happens in this class.
  @Override
  public Object updateWeakCategories(final String raw,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared compiled statement; the outer finally hands it back whether the update
        // commits or throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWeakCategories.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, raw);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded, so a missing 'user_1' row goes unreported.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Commits only if setTransactionSuccessful ran; if executeUpdateDelete throws, the
            // change is rolled back and the exception reaches the calling coroutine.
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateWeakCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores level in currentDifficultyLevel and ts in lastDifficultyAdjustment in one statement; ts
  // is saved as given, so its unit is whatever the caller uses.
  @Override
  public Object updateDifficulty(final int level, final long ts,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDifficulty.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, level);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, ts);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDifficulty.release(_stmt);
        }
      }
    }, $completion);
  }

  // accuracy is widened from float to double by bindDouble without loss, and getFloat in observe
  // or get narrows it back to the same float value.
  @Override
  public Object recordCorrect(final float accuracy, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRecordCorrect.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, accuracy);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRecordCorrect.release(_stmt);
        }
      }
    }, $completion);
  }

  // Follows the same bind, transaction and release steps as recordCorrect; the SQL stores accuracy
  // as given, so any recomputation that counts this mistake has to happen before the call.
  @Override
  public Object recordMistake(final float accuracy, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRecordMistake.acquire();
        int _argIndex = 1;
        _stmt.bindDouble(_argIndex, accuracy);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRecordMistake.release(_stmt);
        }
      }
    }, $completion);
  }

  // Takes no arguments, so the statement runs without binding; each call adds exactly one to
  // totalLessonsCompleted, and because SQLite does the addition, two calls add two even when they
  // come close together.
  @Override
  public Object incrementLessons(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementLessons.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfIncrementLessons.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores tierName as text in the tier column; observe and get read it back verbatim, so any code
  // mapping names to tiers must match the exact spelling.
  @Override
  public Object updateTier(final String tierName, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTier.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, tierName);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTier.release(_stmt);
        }
      }
    }, $completion);
  }

  // Overwrites the whole aiGeneratedLearningPlan text with no append, so a caller that wants to
  // keep the old plan must combine it before calling.
  @Override
  public Object updateAiLearningPlan(final String plan,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAiLearningPlan.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, plan);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateAiLearningPlan.release(_stmt);
        }
      }
    }, $completion);
  }

  // Example: level 3, progress 0.4, words 120, kanji 30, grammar 15, levelXp 200, xpRequired 500
  // and lastLevelUpAt bind to positions 1 to 8 and set those eight journey columns on the 'user_1'
  // row; totalKanjiLearned and the other totals stay untouched.
  @Override
  public Object updateJourneyProgress(final int level, final float progress, final int words,
      final int kanji, final int grammar, final int levelXp, final int xpRequired,
      final long lastLevelUpAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateJourneyProgress.acquire();
        int _argIndex = 1;
        // Indexes must stay in step with the column order in the UPDATE text; since most values
        // are integers, swapping two binds would store them in the wrong columns without any
        // error.
        _stmt.bindLong(_argIndex, level);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, progress);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, words);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, kanji);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, grammar);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, levelXp);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, xpRequired);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, lastLevelUpAt);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateJourneyProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query when collected and again each time Room reports a change to
  // user_learning_profile; the false flag means each read is not wrapped in a transaction. Each
  // emission is a new entity, or null when the 'user_1' row is absent.
  @Override
  public Flow<UserLearningProfileEntity> observe() {
    final String _sql = "SELECT * FROM user_learning_profile WHERE id = 'user_1' LIMIT 1";
    // Takes zero arguments because the id is written into the SQL. The query object lives as long
    // as the Flow and is reused on every re-run, so it is released in finalize below rather than
    // after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_learning_profile"}, new Callable<UserLearningProfileEntity>() {
      @Override
      @Nullable
      public UserLearningProfileEntity call() throws Exception {
        // The cursor is closed in the finally block after every run, including when a column
        // lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if the result lacks a column the entity needs, for
          // example after the table changes without the entity changing too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTotalLessonsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLessonsCompleted");
          final int _cursorIndexOfTotalWordsReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWordsReviewed");
          final int _cursorIndexOfTotalCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCorrect");
          final int _cursorIndexOfTotalMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMistakes");
          final int _cursorIndexOfRecentAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAccuracy");
          final int _cursorIndexOfCurrentDifficultyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDifficultyLevel");
          final int _cursorIndexOfWeakCategoriesRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "weakCategoriesRaw");
          final int _cursorIndexOfLastDifficultyAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDifficultyAdjustment");
          final int _cursorIndexOfPreferSpeaking = CursorUtil.getColumnIndexOrThrow(_cursor, "preferSpeaking");
          final int _cursorIndexOfSpeakingAverageScore = CursorUtil.getColumnIndexOrThrow(_cursor, "speakingAverageScore");
          final int _cursorIndexOfAiGeneratedLearningPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "aiGeneratedLearningPlan");
          final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "tier");
          final int _cursorIndexOfTotalKanjiLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKanjiLearned");
          final int _cursorIndexOfKanjiAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "kanjiAccuracy");
          final int _cursorIndexOfCurrentJourneyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "currentJourneyLevel");
          final int _cursorIndexOfJourneyLevelProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyLevelProgress");
          final int _cursorIndexOfJourneyWordsLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyWordsLearned");
          final int _cursorIndexOfJourneyKanjiLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyKanjiLearned");
          final int _cursorIndexOfJourneyGrammarLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyGrammarLearned");
          final int _cursorIndexOfJourneyCurrentLevelXP = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyCurrentLevelXP");
          final int _cursorIndexOfJourneyLevelXPRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyLevelXPRequired");
          final int _cursorIndexOfLastLevelUpAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelUpAt");
          final UserLearningProfileEntity _result;
          // LIMIT 1 leaves at most one row, and moveToFirst is false on an empty result, which
          // yields null instead of an entity.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpTotalLessonsCompleted;
            _tmpTotalLessonsCompleted = _cursor.getInt(_cursorIndexOfTotalLessonsCompleted);
            final int _tmpTotalWordsReviewed;
            _tmpTotalWordsReviewed = _cursor.getInt(_cursorIndexOfTotalWordsReviewed);
            final int _tmpTotalCorrect;
            _tmpTotalCorrect = _cursor.getInt(_cursorIndexOfTotalCorrect);
            final int _tmpTotalMistakes;
            _tmpTotalMistakes = _cursor.getInt(_cursorIndexOfTotalMistakes);
            final float _tmpRecentAccuracy;
            _tmpRecentAccuracy = _cursor.getFloat(_cursorIndexOfRecentAccuracy);
            final int _tmpCurrentDifficultyLevel;
            _tmpCurrentDifficultyLevel = _cursor.getInt(_cursorIndexOfCurrentDifficultyLevel);
            final String _tmpWeakCategoriesRaw;
            _tmpWeakCategoriesRaw = _cursor.getString(_cursorIndexOfWeakCategoriesRaw);
            final long _tmpLastDifficultyAdjustment;
            _tmpLastDifficultyAdjustment = _cursor.getLong(_cursorIndexOfLastDifficultyAdjustment);
            final boolean _tmpPreferSpeaking;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferSpeaking);
            // Example: a stored 1, or any other non-zero integer, gives true; 0 gives false.
            _tmpPreferSpeaking = _tmp != 0;
            final int _tmpSpeakingAverageScore;
            _tmpSpeakingAverageScore = _cursor.getInt(_cursorIndexOfSpeakingAverageScore);
            final String _tmpAiGeneratedLearningPlan;
            _tmpAiGeneratedLearningPlan = _cursor.getString(_cursorIndexOfAiGeneratedLearningPlan);
            final String _tmpTier;
            _tmpTier = _cursor.getString(_cursorIndexOfTier);
            final int _tmpTotalKanjiLearned;
            _tmpTotalKanjiLearned = _cursor.getInt(_cursorIndexOfTotalKanjiLearned);
            final float _tmpKanjiAccuracy;
            _tmpKanjiAccuracy = _cursor.getFloat(_cursorIndexOfKanjiAccuracy);
            final int _tmpCurrentJourneyLevel;
            _tmpCurrentJourneyLevel = _cursor.getInt(_cursorIndexOfCurrentJourneyLevel);
            final float _tmpJourneyLevelProgress;
            _tmpJourneyLevelProgress = _cursor.getFloat(_cursorIndexOfJourneyLevelProgress);
            final int _tmpJourneyWordsLearned;
            _tmpJourneyWordsLearned = _cursor.getInt(_cursorIndexOfJourneyWordsLearned);
            final int _tmpJourneyKanjiLearned;
            _tmpJourneyKanjiLearned = _cursor.getInt(_cursorIndexOfJourneyKanjiLearned);
            final int _tmpJourneyGrammarLearned;
            _tmpJourneyGrammarLearned = _cursor.getInt(_cursorIndexOfJourneyGrammarLearned);
            final int _tmpJourneyCurrentLevelXP;
            _tmpJourneyCurrentLevelXP = _cursor.getInt(_cursorIndexOfJourneyCurrentLevelXP);
            final int _tmpJourneyLevelXPRequired;
            _tmpJourneyLevelXPRequired = _cursor.getInt(_cursorIndexOfJourneyLevelXPRequired);
            final long _tmpLastLevelUpAt;
            _tmpLastLevelUpAt = _cursor.getLong(_cursorIndexOfLastLevelUpAt);
            // Arguments follow the entity constructor's parameter order, which matches the
            // insert's column order; adding a column means updating the index lookups, the reads
            // and this call, here and in get.
            _result = new UserLearningProfileEntity(_tmpId,_tmpTotalLessonsCompleted,_tmpTotalWordsReviewed,_tmpTotalCorrect,_tmpTotalMistakes,_tmpRecentAccuracy,_tmpCurrentDifficultyLevel,_tmpWeakCategoriesRaw,_tmpLastDifficultyAdjustment,_tmpPreferSpeaking,_tmpSpeakingAverageScore,_tmpAiGeneratedLearningPlan,_tmpTier,_tmpTotalKanjiLearned,_tmpKanjiAccuracy,_tmpCurrentJourneyLevel,_tmpJourneyLevelProgress,_tmpJourneyWordsLearned,_tmpJourneyKanjiLearned,_tmpJourneyGrammarLearned,_tmpJourneyCurrentLevelXP,_tmpJourneyLevelXPRequired,_tmpLastLevelUpAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query object to Room's pool only when this callable is garbage-collected,
      // because the Flow may re-run the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspend read of the 'user_1' row, giving null when it is absent; unlike observe, it
  // does not react to later changes.
  @Override
  public Object get(final Continuation<? super UserLearningProfileEntity> $completion) {
    final String _sql = "SELECT * FROM user_learning_profile WHERE id = 'user_1' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room abort the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLearningProfileEntity>() {
      @Override
      @Nullable
      public UserLearningProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTotalLessonsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLessonsCompleted");
          final int _cursorIndexOfTotalWordsReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalWordsReviewed");
          final int _cursorIndexOfTotalCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCorrect");
          final int _cursorIndexOfTotalMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMistakes");
          final int _cursorIndexOfRecentAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAccuracy");
          final int _cursorIndexOfCurrentDifficultyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDifficultyLevel");
          final int _cursorIndexOfWeakCategoriesRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "weakCategoriesRaw");
          final int _cursorIndexOfLastDifficultyAdjustment = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDifficultyAdjustment");
          final int _cursorIndexOfPreferSpeaking = CursorUtil.getColumnIndexOrThrow(_cursor, "preferSpeaking");
          final int _cursorIndexOfSpeakingAverageScore = CursorUtil.getColumnIndexOrThrow(_cursor, "speakingAverageScore");
          final int _cursorIndexOfAiGeneratedLearningPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "aiGeneratedLearningPlan");
          final int _cursorIndexOfTier = CursorUtil.getColumnIndexOrThrow(_cursor, "tier");
          final int _cursorIndexOfTotalKanjiLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKanjiLearned");
          final int _cursorIndexOfKanjiAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "kanjiAccuracy");
          final int _cursorIndexOfCurrentJourneyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "currentJourneyLevel");
          final int _cursorIndexOfJourneyLevelProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyLevelProgress");
          final int _cursorIndexOfJourneyWordsLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyWordsLearned");
          final int _cursorIndexOfJourneyKanjiLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyKanjiLearned");
          final int _cursorIndexOfJourneyGrammarLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyGrammarLearned");
          final int _cursorIndexOfJourneyCurrentLevelXP = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyCurrentLevelXP");
          final int _cursorIndexOfJourneyLevelXPRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyLevelXPRequired");
          final int _cursorIndexOfLastLevelUpAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLevelUpAt");
          final UserLearningProfileEntity _result;
          // Uses the same column mapping as observe, so both readers must be kept in step when the
          // entity's columns change.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpTotalLessonsCompleted;
            _tmpTotalLessonsCompleted = _cursor.getInt(_cursorIndexOfTotalLessonsCompleted);
            final int _tmpTotalWordsReviewed;
            _tmpTotalWordsReviewed = _cursor.getInt(_cursorIndexOfTotalWordsReviewed);
            final int _tmpTotalCorrect;
            _tmpTotalCorrect = _cursor.getInt(_cursorIndexOfTotalCorrect);
            final int _tmpTotalMistakes;
            _tmpTotalMistakes = _cursor.getInt(_cursorIndexOfTotalMistakes);
            final float _tmpRecentAccuracy;
            _tmpRecentAccuracy = _cursor.getFloat(_cursorIndexOfRecentAccuracy);
            final int _tmpCurrentDifficultyLevel;
            _tmpCurrentDifficultyLevel = _cursor.getInt(_cursorIndexOfCurrentDifficultyLevel);
            final String _tmpWeakCategoriesRaw;
            _tmpWeakCategoriesRaw = _cursor.getString(_cursorIndexOfWeakCategoriesRaw);
            final long _tmpLastDifficultyAdjustment;
            _tmpLastDifficultyAdjustment = _cursor.getLong(_cursorIndexOfLastDifficultyAdjustment);
            final boolean _tmpPreferSpeaking;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPreferSpeaking);
            _tmpPreferSpeaking = _tmp != 0;
            final int _tmpSpeakingAverageScore;
            _tmpSpeakingAverageScore = _cursor.getInt(_cursorIndexOfSpeakingAverageScore);
            final String _tmpAiGeneratedLearningPlan;
            _tmpAiGeneratedLearningPlan = _cursor.getString(_cursorIndexOfAiGeneratedLearningPlan);
            final String _tmpTier;
            _tmpTier = _cursor.getString(_cursorIndexOfTier);
            final int _tmpTotalKanjiLearned;
            _tmpTotalKanjiLearned = _cursor.getInt(_cursorIndexOfTotalKanjiLearned);
            final float _tmpKanjiAccuracy;
            _tmpKanjiAccuracy = _cursor.getFloat(_cursorIndexOfKanjiAccuracy);
            final int _tmpCurrentJourneyLevel;
            _tmpCurrentJourneyLevel = _cursor.getInt(_cursorIndexOfCurrentJourneyLevel);
            final float _tmpJourneyLevelProgress;
            _tmpJourneyLevelProgress = _cursor.getFloat(_cursorIndexOfJourneyLevelProgress);
            final int _tmpJourneyWordsLearned;
            _tmpJourneyWordsLearned = _cursor.getInt(_cursorIndexOfJourneyWordsLearned);
            final int _tmpJourneyKanjiLearned;
            _tmpJourneyKanjiLearned = _cursor.getInt(_cursorIndexOfJourneyKanjiLearned);
            final int _tmpJourneyGrammarLearned;
            _tmpJourneyGrammarLearned = _cursor.getInt(_cursorIndexOfJourneyGrammarLearned);
            final int _tmpJourneyCurrentLevelXP;
            _tmpJourneyCurrentLevelXP = _cursor.getInt(_cursorIndexOfJourneyCurrentLevelXP);
            final int _tmpJourneyLevelXPRequired;
            _tmpJourneyLevelXPRequired = _cursor.getInt(_cursorIndexOfJourneyLevelXPRequired);
            final long _tmpLastLevelUpAt;
            _tmpLastLevelUpAt = _cursor.getLong(_cursorIndexOfLastLevelUpAt);
            _result = new UserLearningProfileEntity(_tmpId,_tmpTotalLessonsCompleted,_tmpTotalWordsReviewed,_tmpTotalCorrect,_tmpTotalMistakes,_tmpRecentAccuracy,_tmpCurrentDifficultyLevel,_tmpWeakCategoriesRaw,_tmpLastDifficultyAdjustment,_tmpPreferSpeaking,_tmpSpeakingAverageScore,_tmpAiGeneratedLearningPlan,_tmpTier,_tmpTotalKanjiLearned,_tmpKanjiAccuracy,_tmpCurrentJourneyLevel,_tmpJourneyLevelProgress,_tmpJourneyWordsLearned,_tmpJourneyKanjiLearned,_tmpJourneyGrammarLearned,_tmpJourneyCurrentLevelXP,_tmpJourneyLevelXPRequired,_tmpLastLevelUpAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so it goes back to the pool right after the cursor closes,
          // unlike the long-lived query in observe.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no type converters: every column maps directly to a string, integer or floating-point
  // value, handled by the bind and read code above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
