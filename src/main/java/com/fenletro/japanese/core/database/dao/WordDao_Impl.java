/*
 * Stores and loads rows of the words table through Room's coroutine support. Two insertion
 * adapters share the same column binding and differ only in how they treat a row that is already
 * stored; insertWords and insertWordsIgnoreConflict each pick one and pass it to __insert. Reads
 * build a pooled query with __acquire, run it once through __query, and map rows with __list or
 * __one, both of which use the cursor converter. getWords also reads review_cards, joined to each
 * word by wordId, but only to order the words it returns.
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

import com.fenletro.japanese.core.database.entity.WordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


/**
 * Data access for the words table. Review state (ease factor, interval) lives in review_cards, so
 * getWords orders by the word's card there; words without a card come first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordDao_Impl implements WordDao {
  private final RoomDatabase __db;

  // REPLACE variant: a new row that collides on a unique key overwrites the stored one, audio URL
  // included.
  private final EntityInsertionAdapter<WordEntity> __insertionAdapterOfWordEntity;

  // IGNORE variant: a colliding row is skipped and the stored row is left unchanged, while the
  // rest of the batch still goes in.
  private final EntityInsertionAdapter<WordEntity> __insertionAdapterOfWordEntity_1;

  public WordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordEntity = new EntityInsertionAdapter<WordEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `words` (`id`,`languageCode`,`target`,`romanized`,`translation`,`audioUrl`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WordEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLanguageCode());
        statement.bindString(3, entity.getTarget());
        statement.bindString(4, entity.getRomanized());
        statement.bindString(5, entity.getTranslation());
        // audioUrl is the only nullable column and is bound as SQL NULL when absent; the other
        // five columns are always bound as text.
        if (entity.getAudioUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAudioUrl());
        }
      }
    };
    this.__insertionAdapterOfWordEntity_1 = new EntityInsertionAdapter<WordEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `words` (`id`,`languageCode`,`target`,`romanized`,`translation`,`audioUrl`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WordEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getLanguageCode());
        statement.bindString(3, entity.getTarget());
        statement.bindString(4, entity.getRomanized());
        statement.bindString(5, entity.getTranslation());
        if (entity.getAudioUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAudioUrl());
        }
      }
    };
  }

  @Override
  public Object insertWords(final List<WordEntity> words,
      final Continuation<? super Unit> $completion) {
    // All words go in within one transaction, so if one insert fails, none of the batch is kept.
    return __insert(__insertionAdapterOfWordEntity, words, $completion);
  }

  @Override
  public Object insertWordsIgnoreConflict(final List<WordEntity> words,
      final Continuation<? super Unit> $completion) {
    // Example: with id "a" already stored, inserting "a" and "b" keeps the stored "a" and adds
    // "b".
    return __insert(__insertionAdapterOfWordEntity_1, words, $completion);
  }

  // One placeholder per id; an empty list gives IN () and matches no rows.
  @Override
  public Object getWordsByIds(final List<String> ids,
      final Continuation<? super List<WordEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM words WHERE id IN (");
    // Example: three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // The ids bind as text in list order. Rows come back in database order, not in the order of
    // ids; an id with no row is simply absent, and a repeated id still matches its row only once.
    final RoomSQLiteQuery _statement = __acquire(_stringBuilder.toString(), ids.toArray());
    return __query(_statement, __list(_statement), $completion);
  }

  @Override
  public Object getWords(final String languageCode, final int limit,
      final Continuation<? super List<WordEntity>> $completion) {
    // languageCode and limit fill the two placeholders in that order. Example: two cards with
    // easeFactor 2.5 and intervals 3 and 1 put the interval-1 word first, and a card with
    // easeFactor 1.3 comes before both. Each review_cards row joined to a word yields its own
    // result row.
    final RoomSQLiteQuery _statement = __acquire("SELECT words.* FROM words LEFT JOIN review_cards ON review_cards.wordId = words.id WHERE words.languageCode = ? ORDER BY review_cards.easeFactor ASC, review_cards.interval ASC LIMIT ?", languageCode, limit);
    return __query(_statement, __list(_statement), $completion);
  }

  @Override
  public Object getWord(final String id, final Continuation<? super WordEntity> $completion) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM words WHERE id = ?", id);
    // Completes with null when no word has this id.
    return __query(_statement, __one(_statement), $completion);
  }

  // Takes a pooled query and binds the arguments in order: Strings as text, numbers as numbers.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... _args) {
    // The slot count comes from the number of arguments, so it must match the placeholders written
    // into _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    SimpleSQLiteQuery.bind(_statement, _args);
    return _statement;
  }

  // A one-shot read; the pooled query goes back as soon as it has run once.
  private <R> Object __query(final RoomSQLiteQuery _statement, final Callable<R> _read,
      final Continuation<? super R> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled coroutine stop the query; false keeps the read
    // outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() throws Exception {
        try {
          return _read.call();
        } finally {
          // Released in finally, even when the read fails; the statement must not be used after
          // this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Writes the entities through the given adapter inside one transaction.
  private Object __insert(final EntityInsertionAdapter<WordEntity> _adapter,
      final Iterable<? extends WordEntity> _entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If an insert throws, endTransaction runs without setTransactionSuccessful and the whole
        // batch is rolled back.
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

  private Callable<List<WordEntity>> __list(final RoomSQLiteQuery _statement) {
    return new Callable<List<WordEntity>>() {
      @Override
      @NonNull
      public List<WordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the cursor's row count; an empty result gives an empty list, never null.
          final List<WordEntity> _result = new ArrayList<WordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_WordEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Null when no row matches.
  private Callable<WordEntity> __one(final RoomSQLiteQuery _statement) {
    return new Callable<WordEntity>() {
      @Override
      public WordEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is mapped, and the cursor is closed either way.
          return _cursor.moveToFirst() ? __entityCursorConverter_WordEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }
    };
  }

  // Columns are looked up by name; audioUrl is tested with isNull so that a stored NULL maps to a
  // null field, while the other columns are read without that check.
  private WordEntity __entityCursorConverter_WordEntity(@NonNull final Cursor _cursor) {
    return new WordEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "target")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "romanized")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "translation")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "audioUrl")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: every column is a String, so no TypeConverter is needed.
    return Collections.emptyList();
  }
}
