/*
 * Keeps one mastery record per lesson: stars, mistakes made, accuracy and scores. upsert writes a
 * whole row through the insertion adapter inside a transaction. getById reads that row once, and
 * observeById and observeAll wrap the same kind of read in a Flow that runs again whenever
 * lesson_mastery changes. Every read builds a pooled query with __acquire and turns the cursor
 * into entities with __one or __list.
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

import com.fenletro.japanese.core.database.entity.LessonMasteryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the lesson_mastery table, one row per lessonId; upsert replaces it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonMasteryDao_Impl implements LessonMasteryDao {
  // All reads and writes go through this database. Writes made here are what make the flows from
  // __observe emit again.
  private final RoomDatabase __db;

  // Shared by every upsert. Its bind indexes must follow the column list in createQuery.
  private final EntityInsertionAdapter<LessonMasteryEntity> __insertionAdapterOfLessonMasteryEntity;

  public LessonMasteryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonMasteryEntity = new EntityInsertionAdapter<LessonMasteryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is written exactly as given, so highestScore ends up as whatever the entity
        // holds. Nothing here compares it with the value already stored.
        return "INSERT OR REPLACE INTO `lesson_mastery` (`lessonId`,`stars`,`mistakesMade`,`accuracyPercentage`,`lastScore`,`highestScore`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LessonMasteryEntity entity) {
        statement.bindString(1, entity.getLessonId());
        statement.bindLong(2, entity.getStars());
        statement.bindLong(3, entity.getMistakesMade());
        // Bound as a double but read back with getFloat, so a value that round-trips keeps only
        // float precision.
        statement.bindDouble(4, entity.getAccuracyPercentage());
        statement.bindLong(5, entity.getLastScore());
        statement.bindLong(6, entity.getHighestScore());
      }
    };
  }

  @Override
  public Object upsert(final LessonMasteryEntity item, final Continuation<? super Unit> $completion) {
    // The single item is wrapped in a list so it can share the batch insert path.
    return __insert(__insertionAdapterOfLessonMasteryEntity, Collections.singletonList(item), $completion);
  }

  @Override
  public Flow<LessonMasteryEntity> observeById(final String lessonId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lesson_mastery WHERE lessonId = ?", lessonId);
    // Emits null while the lesson has no mastery row, then emits the row after the first upsert
    // commits.
    return __observe(_statement, __one(_statement));
  }

  @Override
  public Object getById(final String lessonId,
      final Continuation<? super LessonMasteryEntity> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lesson_mastery WHERE lessonId = ?", lessonId);
    // Yields null when the lesson has no row yet.
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Flow<List<LessonMasteryEntity>> observeAll() {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lesson_mastery");
    // This query has no ORDER BY, so row order is left to SQLite. The flow emits again after every
    // upsert to any lesson.
    return __observe(_statement, __list(_statement));
  }

  // Takes a pooled query and binds the arguments in order: Strings as text, numbers as numbers.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    // acquire is told the argument count, which must equal the number of placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    SimpleSQLiteQuery.bind(_statement, _args);
    return _statement;
  }

  // A one-shot read; the pooled query goes back as soon as it has run once.
  private <R> Object __query(final RoomSQLiteQuery _statement, final Callable<R> _read,
      final Continuation<? super R> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false keeps the read outside a transaction. The signal lets coroutine cancellation
    // stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        try {
          return _read.call();
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the read again after every change to lesson_mastery; the query is held for the flow's life.
  private <R> Flow<R> __observe(final RoomSQLiteQuery _statement, final Callable<R> _read) {
    // The flow may call the callable many times, so the pooled query stays held until finalize
    // runs.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"lesson_mastery"}, new Callable<R>() {
      @Override
      public R call() throws Exception {
        return _read.call();
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes the entities through the given adapter inside one transaction.
  private Object __insert(final EntityInsertionAdapter<LessonMasteryEntity> _adapter,
      final Iterable<? extends LessonMasteryEntity> _entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction commits only if setTransactionSuccessful was reached, so a failed insert
        // leaves the earlier row in place.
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

  private Callable<List<LessonMasteryEntity>> __list(final RoomSQLiteQuery _statement) {
    return new Callable<List<LessonMasteryEntity>>() {
      @Override
      @NonNull
      public List<LessonMasteryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No rows gives an empty list rather than null.
          final List<LessonMasteryEntity> _result = new ArrayList<LessonMasteryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LessonMasteryEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Null when no row matches.
  private Callable<LessonMasteryEntity> __one(final RoomSQLiteQuery _statement) {
    return new Callable<LessonMasteryEntity>() {
      @Override
      public LessonMasteryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read.
          return _cursor.moveToFirst() ? __entityCursorConverter_LessonMasteryEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  private LessonMasteryEntity __entityCursorConverter_LessonMasteryEntity(@NonNull final Cursor _cursor) {
    // Columns are looked up by name on each row, and a missing column throws.
    return new LessonMasteryEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "stars")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "mistakesMade")),
        _cursor.getFloat(CursorUtil.getColumnIndexOrThrow(_cursor, "accuracyPercentage")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "lastScore")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "highestScore")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, since the fields are Strings, ints and one floating-point value.
    return Collections.emptyList();
  }
}
