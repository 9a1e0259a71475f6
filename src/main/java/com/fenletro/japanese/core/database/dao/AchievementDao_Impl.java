/*
 * Serves the achievements table through three calls. getAll returns an observable list, getById is
 * a suspended single read and upsert is a suspended write. Each read acquires a pooled
 * RoomSQLiteQuery with its arguments bound and pairs it with a cursor-reading Callable from __list
 * or __one. __query or __observe then decides when that query goes back to the pool. Every row,
 * from either read, passes through one converter that maps columns by name.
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

import com.fenletro.japanese.core.database.entity.AchievementEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the achievements table. upsert replaces the row with the same id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AchievementDao_Impl implements AchievementDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every upsert.
  private final EntityInsertionAdapter<AchievementEntity> __insertionAdapterOfAchievementEntity;

  public AchievementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAchievementEntity = new EntityInsertionAdapter<AchievementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `achievements` (`id`,`title`,`description`,`isUnlocked`,`unlockedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AchievementEntity entity) {
        // The bind indexes 1 to 5 must follow the column order in the INSERT above.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDescription());
        // isUnlocked is stored as 1 or 0, which matches the != 0 test used when reading it back.
        statement.bindLong(4, entity.isUnlocked() ? 1 : 0);
        // bindLong takes a primitive long, so a null unlockedAt would throw on unboxing; it is
        // bound as NULL instead.
        if (entity.getUnlockedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getUnlockedAt());
        }
      }
    };
  }

  @Override
  public Flow<List<AchievementEntity>> getAll() {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM achievements");
    // Each call builds its own statement and Flow, so two collectors of two getAll calls never
    // share a query.
    return __observe(_statement, __list(_statement));
  }

  @Override
  public Object getById(final String id, final Continuation<? super AchievementEntity> $completion) {
    // The id is bound as a parameter. A null id binds as NULL, and id = NULL matches no row, so
    // the result is null.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM achievements WHERE id = ?", id);
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Object upsert(final AchievementEntity item, final Continuation<? super Unit> $completion) {
    // The single item is wrapped in a one-element list so it goes through the shared __insert
    // path.
    return __insert(__insertionAdapterOfAchievementEntity, Collections.singletonList(item), $completion);
  }

  // Takes a pooled query and binds the arguments in order: Strings as text, numbers as numbers.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    // The pooled slot is sized by the argument count: zero for getAll and one for getById.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    SimpleSQLiteQuery.bind(_statement, _args);
    return _statement;
  }

  // A one-shot read; the pooled query goes back as soon as it has run once.
  private <R> Object __query(final RoomSQLiteQuery _statement, final Callable<R> _read,
      final Continuation<? super R> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction wraps the read. The cancellation signal lets a cancelled
    // coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        try {
          return _read.call();
        } finally {
          // Released in finally, so the query also goes back to the pool when reading throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the read again after every change to achievements; the query is held for the flow's life.
  private <R> Flow<R> __observe(final RoomSQLiteQuery _statement, final Callable<R> _read) {
    // The table-name array is what the invalidation tracker watches, so writes to other tables
    // never re-run this read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"achievements"}, new Callable<R>() {
      @Override
      public R call() throws Exception {
        return _read.call();
      }

      // Release waits until the Callable is garbage-collected, because every emission of the flow
      // re-runs this same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes the entities through the given adapter inside one transaction.
  private Object __insert(final EntityInsertionAdapter<AchievementEntity> _adapter,
      final Iterable<? extends AchievementEntity> _entities, final Continuation<? super Unit> $completion) {
    // With true, Room runs the callable in its transaction context. The begin and end below wrap
    // all the inserts, so a failure on any item rolls back the whole batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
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

  private Callable<List<AchievementEntity>> __list(final RoomSQLiteQuery _statement) {
    return new Callable<List<AchievementEntity>>() {
      @Override
      @NonNull
      public List<AchievementEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count, so the list never grows while it fills. An empty table
          // yields an empty list, never null.
          final List<AchievementEntity> _result = new ArrayList<AchievementEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_AchievementEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Null when no row matches.
  private Callable<AchievementEntity> __one(final RoomSQLiteQuery _statement) {
    return new Callable<AchievementEntity>() {
      @Override
      public AchievementEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read; because id is the primary key, there is at most one.
          return _cursor.moveToFirst() ? __entityCursorConverter_AchievementEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Columns are looked up by name rather than position, so the order SELECT * returns them in does
  // not matter. A missing column throws.
  private AchievementEntity __entityCursorConverter_AchievementEntity(@NonNull final Cursor _cursor) {
    // isNull is checked before getLong, so a NULL unlockedAt comes back as null and not as a
    // number.
    return new AchievementEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked")) != 0,
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedAt")) ? null : _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "unlockedAt")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a String, boolean or
    // Long.
    return Collections.emptyList();
  }
}
