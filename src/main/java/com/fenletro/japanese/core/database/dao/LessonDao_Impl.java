/*
 * Reads and writes the lessons table. It serves ordered lesson lists for a language, a level or
 * one or more tracks, single lessons, completion and free-lesson counts, and the next unfinished
 * lesson to offer. Every read takes the same path: __acquire or __acquireIn builds a pooled query
 * with all values bound, and __list, __one or __count turns the cursor into a result. __query runs
 * that read once, while __observe wraps it in a Flow that runs again whenever lessons changes.
 * insertLessons and markCompleted are the only writes, and because both go through __db, every
 * open lesson and track flow emits again after each commit.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenletro.japanese.core.database.entity.LessonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the lessons table. The DAO's queries name levelOrder and isPremium; the columns
 * are elementOrder and isPremiumOnly, which the SQL here uses. Every value is a bound parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonDao_Impl implements LessonDao {
  // Shared by every query and write. Its invalidation tracker is what wakes the flows built in
  // __observe.
  private final RoomDatabase __db;

  // Built once in the constructor. Bind indexes 1 to 10 must track the column list in createQuery.
  private final EntityInsertionAdapter<LessonEntity> __insertionAdapterOfLessonEntity;

  public LessonDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonEntity = new EntityInsertionAdapter<LessonEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that clashes on a unique key is replaced in full. Re-inserting an existing lesson
        // therefore resets isCompleted to whatever the entity carries.
        return "INSERT OR REPLACE INTO `lessons` (`id`,`languageCode`,`title`,`description`,`elementOrder`,`type`,`isCompleted`,`level`,`isPremiumOnly`,`trackId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LessonEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLanguageCode());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getDescription());
        statement.bindLong(5, entity.getElementOrder());
        statement.bindString(6, entity.getType());
        statement.bindLong(7, entity.isCompleted() ? 1 : 0);
        statement.bindString(8, entity.getLevel());
        statement.bindLong(9, entity.isPremiumOnly() ? 1 : 0);
        statement.bindString(10, entity.getTrackId());
      }
    };
  }

  @Override
  public Object insertLessons(final List<LessonEntity> lessons,
      final Continuation<? super Unit> $completion) {
    // Passing true marks the call as a write. The whole list goes in one transaction, so a failure
    // leaves none of it stored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction in finally commits only when setTransactionSuccessful was reached, so an
        // exception from insert rolls the batch back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLessonEntity.insert(lessons);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markCompleted(final String id, final Continuation<? super Unit> $completion) {
    // Sets only the completion flag; an unknown id changes nothing and raises nothing. Any flow
    // over lessons emits again once this commits.
    return __update("UPDATE lessons SET isCompleted = 1 WHERE id = ?", new Object[] {id}, $completion);
  }

  @Override
  public Flow<List<LessonEntity>> getLessons(final String languageCode) {
    // Emits the current list when collected and again after every write to lessons, including
    // writes to lessons of other languages.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE languageCode = ? ORDER BY elementOrder ASC", languageCode);
    return __observe(_statement, __list(_statement));
  }

  @Override
  public Object getLesson(final String id, final Continuation<? super LessonEntity> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE id = ?", id);
    // Yields null for an id with no row.
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Object getCompletedCount(final Continuation<? super Integer> $completion) {
    // Counts across all languages and tracks, premium-only lessons included.
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM lessons WHERE isCompleted = 1");
    return __query(_statement, __count(_statement), $completion);
  }

  @Override
  public Object getFreeIncompleteCount(final Continuation<? super Integer> $completion) {
    // Counts lessons that are both unfinished and not premium-only. The ExcludingType and ForTrack
    // queries below draw from this same set of rows.
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM lessons WHERE isCompleted = 0 AND isPremiumOnly = 0");
    return __query(_statement, __count(_statement), $completion);
  }

  @Override
  public Object getNextIncomplete(final Continuation<? super LessonEntity> $completion) {
    // Unlike the ExcludingType and ForTrack variants, this filters on neither isPremiumOnly nor
    // language, so it can return a premium-only lesson. Yields null once every lesson is complete.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE isCompleted = 0 ORDER BY elementOrder ASC LIMIT 1");
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Flow<List<LessonEntity>> getLessonsByLevel(final String languageCode, final String level) {
    // Values are bound in placeholder order: languageCode first, then level.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE languageCode = ? AND level = ? ORDER BY elementOrder ASC", languageCode, level);
    return __observe(_statement, __list(_statement));
  }

  @Override
  public Flow<List<LessonEntity>> observeLessonsForTrack(final String languageCode,
      final String trackId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE languageCode = ? AND trackId = ? ORDER BY elementOrder ASC", languageCode, trackId);
    return __observe(_statement, __list(_statement));
  }

  // One placeholder per track id; an empty list gives IN () and matches no rows.
  @Override
  public Flow<List<LessonEntity>> observeLessonsForTracks(final String languageCode,
      final List<String> trackIds) {
    // For trackIds [a, b] the SQL becomes "... trackId IN (?,?) ORDER BY elementOrder ASC", and
    // the arguments bind as [languageCode, a, b].
    final RoomSQLiteQuery _statement = __acquireIn("SELECT * FROM lessons WHERE languageCode = ? AND trackId IN (", trackIds,
        ") ORDER BY elementOrder ASC", new Object[] {languageCode}, new Object[0]);
    return __observe(_statement, __list(_statement));
  }

  @Override
  public Flow<List<LessonEntity>> observeByTrack(final String trackId) {
    // Matches the track in any language, unlike observeLessonsForTrack, which also filters on
    // languageCode.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE trackId = ? ORDER BY elementOrder ASC", trackId);
    return __observe(_statement, __list(_statement));
  }

  @Override
  public Flow<Integer> observeCompletedCountForTrack(final String trackId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM lessons WHERE trackId = ? AND isCompleted = 1", trackId);
    // Counts again after every change to lessons. Paired with observeTotalCountForTrack for the
    // same track, it gives done and total, for example 4 of 10.
    return __observe(_statement, __count(_statement));
  }

  @Override
  public Flow<Integer> observeTotalCountForTrack(final String trackId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM lessons WHERE trackId = ?", trackId);
    return __observe(_statement, __count(_statement));
  }

  @Override
  public Object getIncompleteLessonsExcludingType(final String excludeType,
      final Continuation<? super List<LessonEntity>> $completion) {
    // excludeType is bound twice because the SQL has two placeholders. When it equals the empty
    // string, the parenthesis is true for every row and no type is dropped; any other value leaves
    // out lessons of exactly that type.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE isCompleted = 0 AND isPremiumOnly = 0 AND (? = '' OR type != ?) ORDER BY elementOrder ASC", excludeType, excludeType);
    return __query(_statement, __list(_statement), $completion);
  }

  @Override
  public Object getNextIncompleteExcludingType(final String excludeType,
      final Continuation<? super LessonEntity> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE isCompleted = 0 AND isPremiumOnly = 0 AND (? = '' OR type != ?) ORDER BY elementOrder ASC LIMIT 1", excludeType, excludeType);
    // Uses the same filter and order as getIncompleteLessonsExcludingType plus LIMIT 1. It returns
    // the first entry of that list, or null when the list would be empty.
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Object countCompletedForTrack(final String trackId,
      final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM lessons WHERE trackId = ? AND isCompleted = 1", trackId);
    // One-shot form of observeCompletedCountForTrack, using the same SQL.
    return __query(_statement, __count(_statement), $completion);
  }

  @Override
  public Object countTotalForTrack(final String trackId,
      final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT COUNT(*) FROM lessons WHERE trackId = ?", trackId);
    return __query(_statement, __count(_statement), $completion);
  }

  @Override
  public Object getIncompleteLessonsForTrack(final String trackId, final String excludeType,
      final Continuation<? super List<LessonEntity>> $completion) {
    // Arguments follow the placeholders from left to right: trackId, then excludeType for the
    // empty-string test, then excludeType again for the type comparison.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE trackId = ? AND isCompleted = 0 AND isPremiumOnly = 0 AND (? = '' OR type != ?) ORDER BY elementOrder ASC", trackId, excludeType, excludeType);
    return __query(_statement, __list(_statement), $completion);
  }

  @Override
  public Object getNextIncompleteForTrack(final String trackId, final String excludeType,
      final Continuation<? super LessonEntity> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM lessons WHERE trackId = ? AND isCompleted = 0 AND isPremiumOnly = 0 AND (? = '' OR type != ?) ORDER BY elementOrder ASC LIMIT 1", trackId, excludeType, excludeType);
    return __query(_statement, __one(_statement), $completion);
  }

  @Override
  public Object getIncompleteLessonsForTracks(final String languageCode,
      final List<String> trackIds, final String excludeType,
      final Continuation<? super List<LessonEntity>> $completion) {
    // The arguments end up as [languageCode, each track id, excludeType, excludeType]. For two
    // tracks that is five values for five placeholders.
    final RoomSQLiteQuery _statement = __acquireIn("SELECT * FROM lessons WHERE languageCode = ? AND trackId IN (", trackIds,
        ") AND isCompleted = 0 AND isPremiumOnly = 0 AND (? = '' OR type != ?) ORDER BY elementOrder ASC",
        new Object[] {languageCode}, new Object[] {excludeType, excludeType});
    return __query(_statement, __list(_statement), $completion);
  }

  // Takes a pooled query and binds the arguments in order: Strings as text, numbers as numbers.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    // The count passed to acquire must equal the number of placeholders in _sql, which is why
    // every caller passes exactly one value per question mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    SimpleSQLiteQuery.bind(_statement, _args);
    return _statement;
  }

  // Builds "head ?,?,? tail" with one placeholder per list item, bound between before and after.
  private static RoomSQLiteQuery __acquireIn(final String _head, final List<String> _items,
      final String _tail, final Object[] _before, final Object[] _after) {
    // The SQL is built at call time because the number of placeholders depends on the size of the
    // list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_head);
    // Zero items append nothing, leaving the clause as IN ().
    StringUtil.appendPlaceholders(_stringBuilder, _items.size());
    _stringBuilder.append(_tail);
    final List<Object> _args = new ArrayList<Object>();
    Collections.addAll(_args, _before);
    _args.addAll(_items);
    Collections.addAll(_args, _after);
    // _before, then the items, then _after are bound in that order, matching the placeholders from
    // left to right.
    return __acquire(_stringBuilder.toString(), _args.toArray());
  }

  // A one-shot read; the pooled query goes back as soon as it has run once.
  private <R> Object __query(final RoomSQLiteQuery _statement, final Callable<R> _read,
      final Continuation<? super R> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false keeps the read outside a transaction. Cancelling the caller's coroutine
    // signals the query to stop.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        try {
          return _read.call();
        } finally {
          // The finally block returns the query to the pool even when the read throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs the read again after every change to lessons; the query is held for the flow's life.
  private <R> Flow<R> __observe(final RoomSQLiteQuery _statement, final Callable<R> _read) {
    // The Flow emits once when collected and again after each invalidation of lessons. Because it
    // may call the callable many times, the query cannot be released after the first read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"lessons"}, new Callable<R>() {
      @Override
      public R call() throws Exception {
        return _read.call();
      }

      @Override
      protected void finalize() {
        // Release is deferred until the callable itself is finalized.
        _statement.release();
      }
    });
  }

  // Each UPDATE runs in its own transaction, so open flows see it once it commits.
  private Object __update(final String _sql, final Object[] _args,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Compiled and bound before the transaction begins, and closed in finally after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        SimpleSQLiteQuery.bind(_stmt, _args);
        __db.beginTransaction();
        try {
          // The number of changed rows is ignored, so an id that matches nothing is not reported.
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

  private Callable<List<LessonEntity>> __list(final RoomSQLiteQuery _statement) {
    return new Callable<List<LessonEntity>>() {
      @Override
      @NonNull
      public List<LessonEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from getCount. A query with no rows yields an empty list, not null.
          final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LessonEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Null when no row matches.
  private Callable<LessonEntity> __one(final RoomSQLiteQuery _statement) {
    return new Callable<LessonEntity>() {
      @Override
      public LessonEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read; any further rows are ignored.
          return _cursor.moveToFirst() ? __entityCursorConverter_LessonEntity(_cursor) : null;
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
          // COUNT(*) returns a single row; the 0 fallback is only for an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Flags are stored as 0 or 1; any nonzero value reads back as true.
  private LessonEntity __entityCursorConverter_LessonEntity(@NonNull final Cursor _cursor) {
    // Columns are found by name for each row, so the column order of SELECT * does not matter, and
    // a missing column throws.
    return new LessonEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "elementOrder")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "level")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumOnly")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "trackId")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, since every field is a String, an int or a boolean stored as an
    // integer.
    return Collections.emptyList();
  }
}
