/*
 * Reads and writes the daily_quests table for Room. Each DAO call becomes one of three things: a
 * suspending one-shot read, a Flow that runs its query again after changes, or a suspending write
 * inside a transaction. Every read builds a pooled RoomSQLiteQuery with __acquire and pairs it
 * with a cursor reader from __list or __count. __query or __observe then runs that pair and
 * decides when the pooled query is released. Writes go through the shared insertion adapter or
 * through __update, both on __db, so the flow from observeForDate runs again after each write
 * commits.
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

import com.fenletro.japanese.core.database.entity.DailyQuestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the daily_quests table. The DAO's incrementProgress names a progress column; the
 * column is currentCount, which the SQL here raises.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyQuestDao_Impl implements DailyQuestDao {
  // Every query and write runs against this database, and its invalidation tracker is what wakes
  // the flows built in __observe.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll. The bind positions below must
  // follow the column order given in createQuery.
  private final EntityInsertionAdapter<DailyQuestEntity> __insertionAdapterOfDailyQuestEntity;

  public DailyQuestDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyQuestEntity = new EntityInsertionAdapter<DailyQuestEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key is deleted and the new quest is
        // written in full. Re-inserting a day's quests therefore overwrites their currentCount and
        // isCompleted with the values the entities hold.
        return "INSERT OR REPLACE INTO `daily_quests` (`id`,`title`,`description`,`emoji`,`xpReward`,`streakBonus`,`targetCount`,`currentCount`,`isCompleted`,`date`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DailyQuestEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDescription());
        statement.bindString(4, entity.getEmoji());
        statement.bindLong(5, entity.getXpReward());
        statement.bindLong(6, entity.getStreakBonus());
        statement.bindLong(7, entity.getTargetCount());
        statement.bindLong(8, entity.getCurrentCount());
        // Booleans are stored as 0 or 1, and the converter reads any nonzero value back as true.
        statement.bindLong(9, entity.isCompleted() ? 1 : 0);
        statement.bindString(10, entity.getDate());
        statement.bindString(11, entity.getType());
      }
    };
  }

  @Override
  public Object getForDate(final String date,
      final Continuation<? super List<DailyQuestEntity>> $completion) {
    // isCompleted holds only 0 or 1, so ascending order lists unfinished quests before finished
    // ones. The order within each group is left to SQLite.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM daily_quests WHERE date = ? ORDER BY isCompleted ASC", date);
    return __query(_statement, __list(_statement), $completion);
  }

  @Override
  public Object insertAll(final List<DailyQuestEntity> quests,
      final Continuation<? super Unit> $completion) {
    // The whole list is written in one transaction, so a failure part way through leaves none of
    // it stored.
    return __insert(__insertionAdapterOfDailyQuestEntity, quests, $completion);
  }

  @Override
  public Object incrementProgress(final String id, final Continuation<? super Unit> $completion) {
    // Adds exactly one, with no check against targetCount and no change to isCompleted; marking a
    // quest done is the separate markCompleted call. An unknown id matches no row and raises
    // nothing.
    return __update("UPDATE daily_quests SET currentCount = currentCount + 1 WHERE id = ?", new Object[] {id}, $completion);
  }

  @Override
  public Object markCompleted(final String id, final Continuation<? super Unit> $completion) {
    return __update("UPDATE daily_quests SET isCompleted = 1 WHERE id = ?", new Object[] {id}, $completion);
  }

  @Override
  public Object addProgress(final String id, final int amount, final Continuation<? super Unit> $completion) {
    // amount is bound as a number, so a quest at currentCount 2 given amount 3 ends at 5. A
    // negative amount lowers the count.
    return __update("UPDATE daily_quests SET currentCount = currentCount + ? WHERE id = ?", new Object[] {amount, id}, $completion);
  }

  @Override
  public Flow<List<DailyQuestEntity>> observeForDate(final String date) {
    // This query has no ORDER BY, so unlike getForDate the row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM daily_quests WHERE date = ?", date);
    return __observe(_statement, __list(_statement));
  }

  @Override
  public Object completedCountForDate(final String date,
      final Continuation<? super Integer> $completion) {
    // Counts only the rows for that date whose flag is 1, so a date with no quests gives 0.
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM daily_quests WHERE date = ? AND isCompleted = 1", date);
    return __query(_statement, __count(_statement), $completion);
  }

  // Takes a pooled query and binds the arguments in order: Strings as text, numbers as numbers.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    SimpleSQLiteQuery.bind(_statement, _args);
    return _statement;
  }

  // A one-shot read; the pooled query goes back as soon as it has run once.
  private <R> Object __query(final RoomSQLiteQuery _statement, final Callable<R> _read,
      final Continuation<? super R> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction. The cancellation signal lets Room stop
    // the query if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        try {
          return _read.call();
        } finally {
          // Released in finally so the pooled query goes back even when the read throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the read again after every change to daily_quests; the query is held for the flow's life.
  private <R> Flow<R> __observe(final RoomSQLiteQuery _statement, final Callable<R> _read) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"daily_quests"}, new Callable<R>() {
      @Override
      public R call() throws Exception {
        return _read.call();
      }

      @Override
      protected void finalize() {
        // Release waits until the callable itself is finalized, because the flow may call it any
        // number of times before then.
        _statement.release();
      }
    });
  }

  // Writes the entities through the given adapter inside one transaction.
  private Object __insert(final EntityInsertionAdapter<DailyQuestEntity> _adapter,
      final Iterable<? extends DailyQuestEntity> _entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. An exception from the adapter therefore rolls the whole batch back.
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
        // The statement is compiled and bound before the transaction opens, and closed in the
        // finally block after the transaction ends.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        SimpleSQLiteQuery.bind(_stmt, _args);
        __db.beginTransaction();
        try {
          // The changed-row count is discarded, so a call whose id matches nothing looks the same
          // to the caller as one that updated a row.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    }, $completion);
  }

  private Callable<List<DailyQuestEntity>> __list(final RoomSQLiteQuery _statement) {
    return new Callable<List<DailyQuestEntity>>() {
      @Override
      @NonNull
      public List<DailyQuestEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from getCount. A query with no rows yields an empty list, never
          // null.
          final List<DailyQuestEntity> _result = new ArrayList<DailyQuestEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_DailyQuestEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  private Callable<Integer> __count(final RoomSQLiteQuery _statement) {
    return new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields exactly one row; the 0 fallback only covers a cursor with no
          // rows.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  private DailyQuestEntity __entityCursorConverter_DailyQuestEntity(@NonNull final Cursor _cursor) {
    // Columns are looked up by name for every row, so the column order of SELECT * does not
    // matter. A column missing from the result makes getColumnIndexOrThrow throw.
    return new DailyQuestEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "emoji")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "xpReward")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "streakBonus")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "targetCount")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "currentCount")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a String, an int or a boolean
    // stored as an integer.
    return Collections.emptyList();
  }
}
