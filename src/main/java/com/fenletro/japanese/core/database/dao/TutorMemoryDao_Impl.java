/*
 * Reads and writes one tutor_memory row, the one with id 'user_1', through Room and coroutine
 * suspend functions. Every public method hands its SQL to one of four private helpers: __query for
 * a one-shot read, __observe for a Flow that re-reads on table changes, __insert for the entity
 * upsert, and __update for a single-column or counter change. Reads build their pooled query with
 * __acquire and map it with __one, which turns the first cursor row into an entity through the
 * cursor converter. The UPDATE methods change nothing until upsert has written a row with id
 * 'user_1', because each of them matches only that id.
 */
package com.fenletro.japanese.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenletro.japanese.core.database.entity.TutorMemoryEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the single tutor_memory row. The DAO's queries read id 1 and columns such as
 * hintsUsedToday; the row that the entity and the migrations define has id 'user_1' and the entity's
 * column names, so every statement here targets that row with those names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TutorMemoryDao_Impl implements TutorMemoryDao {
  // The database that every read and write goes through; the insertion adapter below is bound to
  // this same instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every upsert call.
  private final EntityInsertionAdapter<TutorMemoryEntity> __insertionAdapterOfTutorMemoryEntity;

  public TutorMemoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTutorMemoryEntity = new EntityInsertionAdapter<TutorMemoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE: when the new row collides with a stored one on a unique key, SQLite
        // deletes the old row and writes the new one, so every column is overwritten, counters
        // such as dailyHintsUsed included.
        return "INSERT OR REPLACE INTO `tutor_memory` (`id`,`userLevel`,`recentTopicsRaw`,`weakWordsRaw`,`weakSkillsRaw`,`mistakePatternsRaw`,`explanationStyle`,`dailyHintsUsed`,`dailyHintsResetDate`,`lastSessionSummary`,`totalLessonsCompleted`,`recentAccuracy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TutorMemoryEntity entity) {
        // Indexes 1 to 12 follow the column list in createQuery position by position; adding or
        // reordering a column means changing both together, or values land in the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getUserLevel());
        statement.bindString(3, entity.getRecentTopicsRaw());
        statement.bindString(4, entity.getWeakWordsRaw());
        statement.bindString(5, entity.getWeakSkillsRaw());
        statement.bindString(6, entity.getMistakePatternsRaw());
        statement.bindString(7, entity.getExplanationStyle());
        statement.bindLong(8, entity.getDailyHintsUsed());
        statement.bindString(9, entity.getDailyHintsResetDate());
        statement.bindString(10, entity.getLastSessionSummary());
        statement.bindLong(11, entity.getTotalLessonsCompleted());
        // Bound as a double; reading it back goes through getFloat, so the stored REAL is narrowed
        // to float again.
        statement.bindDouble(12, entity.getRecentAccuracy());
      }
    };
  }

  @Override
  public Flow<TutorMemoryEntity> observe() {
    // No arguments are given, so the pooled query is sized for zero bind slots.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM tutor_memory WHERE id = 'user_1'");
    // The same statement is held by the flow and run by __one on every emission, which is why
    // __observe does not release it after each read.
    return __observe(_statement, __one(_statement));
  }

  @Override
  public Object get(final Continuation<? super TutorMemoryEntity> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM tutor_memory WHERE id = 'user_1'");
    // Suspends until the read finishes; a missing row completes with null rather than throwing.
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Object upsert(final TutorMemoryEntity entity, final Continuation<? super Unit> $completion) {
    // The row is written with whatever id the entity carries; only a row with id 'user_1' is seen
    // by observe, get and the UPDATE methods.
    return __insert(__insertionAdapterOfTutorMemoryEntity, Collections.singletonList(entity), $completion);
  }

  @Override
  public Object updateStats(final float accuracy, final int lessons,
      final Continuation<? super Unit> $completion) {
    // The arguments are boxed to Float and Integer, and SimpleSQLiteQuery.bind binds them as REAL
    // and INTEGER. Both columns change in one statement, so a reader never sees one updated
    // without the other.
    return __update("UPDATE tutor_memory SET recentAccuracy = ?, totalLessonsCompleted = ? WHERE id = 'user_1'", new Object[] {accuracy, lessons}, $completion);
  }

  @Override
  public Object updateMistakePatterns(final String raw, final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET mistakePatternsRaw = ? WHERE id = 'user_1'", new Object[] {raw}, $completion);
  }

  @Override
  public Object updateWeakSkills(final String raw, final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET weakSkillsRaw = ? WHERE id = 'user_1'", new Object[] {raw}, $completion);
  }

  @Override
  public Object updateWeakWords(final String raw, final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET weakWordsRaw = ? WHERE id = 'user_1'", new Object[] {raw}, $completion);
  }

  @Override
  public Object updateRecentTopics(final String raw, final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET recentTopicsRaw = ? WHERE id = 'user_1'", new Object[] {raw}, $completion);
  }

  @Override
  public Object updateLastSessionSummary(final String summary,
      final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET lastSessionSummary = ? WHERE id = 'user_1'", new Object[] {summary}, $completion);
  }

  @Override
  public Object incrementDailyHints(final Continuation<? super Unit> $completion) {
    // The addition happens inside SQLite, so two concurrent calls add 2 rather than both reading
    // the same old value. With no 'user_1' row it changes zero rows and reports nothing.
    return __update("UPDATE tutor_memory SET dailyHintsUsed = dailyHintsUsed + 1 WHERE id = 'user_1'", new Object[] {}, $completion);
  }

  @Override
  public Object resetDailyHints(final String date, final Continuation<? super Unit> $completion) {
    // Zeroes the counter and stores the date in one statement, so a reader never sees a reset
    // count beside an old date. Example: dailyHintsUsed 5 becomes 0 and dailyHintsResetDate takes
    // the given string.
    return __update("UPDATE tutor_memory SET dailyHintsUsed = 0, dailyHintsResetDate = ? WHERE id = 'user_1'", new Object[] {date}, $completion);
  }

  @Override
  public Object updateExplanationStyle(final String style,
      final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET explanationStyle = ? WHERE id = 'user_1'", new Object[] {style}, $completion);
  }

  @Override
  public Object updateUserLevel(final int level, final Continuation<? super Unit> $completion) {
    return __update("UPDATE tutor_memory SET userLevel = ? WHERE id = 'user_1'", new Object[] {level}, $completion);
  }

  // Takes a pooled query and binds the arguments in order: Strings as text, numbers as numbers.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    // The bind slot count comes from the number of arguments, so each caller's placeholders must
    // match the arguments it passes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    SimpleSQLiteQuery.bind(_statement, _args);
    return _statement;
  }

  // A one-shot read; the pooled query goes back as soon as it has run once.
  private <R> Object __query(final RoomSQLiteQuery _statement, final Callable<R> _read,
      final Continuation<? super R> $completion) {
    // Lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: the read does not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        try {
          return _read.call();
        } finally {
          // Released in finally, so the pooled statement goes back even when the read throws; it
          // must not be used after this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the read again after every change to tutor_memory; the query is held for the flow's life.
  private <R> Flow<R> __observe(final RoomSQLiteQuery _statement, final Callable<R> _read) {
    // Room's invalidation tracking reruns the callable whenever tutor_memory changes, including
    // writes from upsert and from every __update in this class.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tutor_memory"}, new Callable<R>() {
      @Override
      public R call() throws Exception {
        return _read.call();
      }

      @Override
      protected void finalize() {
        // The release is tied to garbage collection of this callable, not to cancellation of the
        // flow.
        _statement.release();
      }
    });
  }

  // Writes the entities through the given adapter inside one transaction.
  private Object __insert(final EntityInsertionAdapter<TutorMemoryEntity> _adapter,
      final Iterable<? extends TutorMemoryEntity> _entities, final Continuation<? super Unit> $completion) {
    // true: Room runs the callable on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
          _adapter.insert(_entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Each UPDATE runs in its own transaction, so open flows see it once it commits.
  private Object __update(final String _sql, final Object[] _args,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A fresh statement is compiled on each call, and its arguments are bound before the
        // transaction opens.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        SimpleSQLiteQuery.bind(_stmt, _args);
        __db.beginTransaction();
        try {
          // The returned count of changed rows is dropped, so matching zero rows is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Closed after the transaction ends, whether the update succeeded or failed.
          _stmt.close();
        }
      }
    }, $completion);
  }

  // Null when no row matches.
  private Callable<TutorMemoryEntity> __one(final RoomSQLiteQuery _statement) {
    return new Callable<TutorMemoryEntity>() {
      @Override
      public TutorMemoryEntity call() throws Exception {
        // The cursor is read in place rather than copied, and no cancellation signal is passed to
        // it here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is mapped; any further rows are ignored.
          return _cursor.moveToFirst() ? __entityCursorConverter_TutorMemoryEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  private TutorMemoryEntity __entityCursorConverter_TutorMemoryEntity(@NonNull final Cursor _cursor) {
    // Columns are found by name, not by position, so SELECT * may return them in any order; a
    // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
    return new TutorMemoryEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userLevel")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "recentTopicsRaw")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "weakWordsRaw")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "weakSkillsRaw")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mistakePatternsRaw")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "explanationStyle")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "dailyHintsUsed")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dailyHintsResetDate")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastSessionSummary")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "totalLessonsCompleted")),
        _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "recentAccuracy")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: every column maps straight to a String, int or float, so no TypeConverter is needed.
    return Collections.emptyList();
  }
}
