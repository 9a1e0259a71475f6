/*
 * Implements ReviewCardDao for the review_cards table on Room. Four write methods run as
 * suspending calls inside a database transaction. The read methods either return a Flow that
 * re-runs its query whenever review_cards changes, or suspend for a single result. Writes go
 * through two insert adapters, one overwriting and one skipping existing rows, and two reusable
 * UPDATE statements, all built once in the constructor. Each card row is turned into a
 * ReviewCardEntity by looking up its eleven columns by name, and the counting methods read the
 * single COUNT(*) value.
 */
package com.fenletro.japanese.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenletro.japanese.core.database.entity.ReviewCardEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Its fields are set once in the constructor. Each query method acquires its own RoomSQLiteQuery,
 * so two calls running at once never share bound arguments.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReviewCardDao_Impl implements ReviewCardDao {
  // This database serves every query, transaction and change notification in the class. Flows also
  // re-run through its invalidation tracker.
  private final RoomDatabase db;

  // Writes a full card with INSERT OR REPLACE. Only updateCard uses it.
  private final EntityInsertionAdapter<ReviewCardEntity> __insertionAdapterOfReviewCardEntity;

  // Binds the same columns as the field above but uses INSERT OR IGNORE. Only insertCardIgnore
  // uses it.
  private final EntityInsertionAdapter<ReviewCardEntity> __insertionAdapterOfReviewCardEntity_1;

  // Holds the compiled UPDATE for incrementMistakeCount. That method acquires and releases it
  // around each call.
  private final SharedSQLiteStatement __preparedStmtOfIncrementMistakeCount;

  // Holds the compiled UPDATE for updateDifficultyBucket, used with the same acquire and release
  // pattern.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDifficultyBucket;

  // Nothing runs against the database here. The adapters and statements only hold their SQL until
  // a method first uses them.
  public ReviewCardDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfReviewCardEntity = new EntityInsertionAdapter<ReviewCardEntity>(__db) {
      @Override
      protected String createQuery() {
        // When a row clashes on a primary key or unique constraint, SQLite deletes the stored row
        // and inserts this one. Every column, counters included, then takes the entity's value;
        // nothing is merged with what was stored.
        return "INSERT OR REPLACE INTO `review_cards` (`wordId`,`due`,`interval`,`easeFactor`,`repetitions`,`lastReviewDate`,`totalReviews`,`correctReviews`,`mistakeCount`,`lastMistakeType`,`difficultyBucket`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReviewCardEntity entity) {
        // Placeholders 1 to 11 follow the column order of the INSERT above. Reordering one side
        // without the other puts values into the wrong columns.
        statement.bindString(1, entity.getWordId());
        statement.bindLong(2, entity.getDue());
        statement.bindLong(3, entity.getInterval());
        // easeFactor is a float widened to double for SQLite's REAL type. For example, 2.5f is
        // stored exactly as 2.5, while 1.8f is stored as a value slightly below 1.8.
        statement.bindDouble(4, entity.getEaseFactor());
        statement.bindLong(5, entity.getRepetitions());
        // A null lastReviewDate is stored as SQL NULL, and the readers turn it back into a null
        // Long.
        if (entity.getLastReviewDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastReviewDate());
        }
        statement.bindLong(7, entity.getTotalReviews());
        statement.bindLong(8, entity.getCorrectReviews());
        statement.bindLong(9, entity.getMistakeCount());
        // lastMistakeType gets the same null handling and is read back as a null String.
        if (entity.getLastMistakeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastMistakeType());
        }
        // The int bucket is widened to long, and every int value fits.
        statement.bindLong(11, entity.getDifficultyBucket());
      }
    };
    this.__insertionAdapterOfReviewCardEntity_1 = new EntityInsertionAdapter<ReviewCardEntity>(__db) {
      @Override
      protected String createQuery() {
        // On a clash SQLite skips this row without error and keeps the stored one unchanged.
        // Calling this for an existing card therefore keeps its review progress.
        return "INSERT OR IGNORE INTO `review_cards` (`wordId`,`due`,`interval`,`easeFactor`,`repetitions`,`lastReviewDate`,`totalReviews`,`correctReviews`,`mistakeCount`,`lastMistakeType`,`difficultyBucket`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReviewCardEntity entity) {
        // This binding mirrors the REPLACE adapter column by column. A change to the table's
        // columns has to be made in both adapters.
        statement.bindString(1, entity.getWordId());
        statement.bindLong(2, entity.getDue());
        statement.bindLong(3, entity.getInterval());
        statement.bindDouble(4, entity.getEaseFactor());
        statement.bindLong(5, entity.getRepetitions());
        if (entity.getLastReviewDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLastReviewDate());
        }
        statement.bindLong(7, entity.getTotalReviews());
        statement.bindLong(8, entity.getCorrectReviews());
        statement.bindLong(9, entity.getMistakeCount());
        if (entity.getLastMistakeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastMistakeType());
        }
        statement.bindLong(11, entity.getDifficultyBucket());
      }
    };
    this.__preparedStmtOfIncrementMistakeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens inside SQL, so two calls each add one without first reading the
        // count. For example, mistakeCount 3 becomes 5 after two calls, each setting
        // lastMistakeType. If no row matches wordId, nothing changes and no row is created.
        final String _query = "UPDATE review_cards SET mistakeCount = mistakeCount + 1, lastMistakeType = ? WHERE wordId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDifficultyBucket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only difficultyBucket changes. Every other column of the matching row keeps its value.
        final String _query = "UPDATE review_cards SET difficultyBucket = ? WHERE wordId = ?";
        return _query;
      }
    };
  }

  // Suspends while the REPLACE insert runs. Passing true makes CoroutinesRoom run the block on
  // Room's transaction executor. The explicit begin and end below wrap the insert, so a failure
  // leaves the table as it was. The Object result follows Kotlin's suspend convention.
  @Override
  public Object updateCard(final ReviewCardEntity card, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened before the try, so the finally block only ends a transaction
        // that actually started.
        db.beginTransaction();
        try {
          __insertionAdapterOfReviewCardEntity.insert(card);
          // Marking success is what makes endTransaction commit. If insert throws, this line is
          // skipped and endTransaction rolls the change back.
          db.setTransactionSuccessful();
          // The suspending caller receives Unit once the transaction has committed.
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Uses the same transaction pattern as updateCard but with the IGNORE adapter. A card is added
  // only when none with the same key exists, and existing progress is never reset.
  @Override
  public Object insertCardIgnore(final ReviewCardEntity card, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // A skipped duplicate raises no exception, so the transaction still commits and the
          // caller cannot tell an insert from a skip.
          __insertionAdapterOfReviewCardEntity_1.insert(card);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementMistakeCount(final String wordId, final String mistakeType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a new one if another call holds it.
        // Binding happens before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementMistakeCount.acquire();
        int _argIndex = 1;
        // mistakeType fills the first placeholder, lastMistakeType, and wordId fills the WHERE
        // placeholder. Swapping them would write the word id as the mistake type.
        _stmt.bindString(_argIndex, mistakeType);
        _argIndex = 2;
        _stmt.bindString(_argIndex, wordId);
        try {
          db.beginTransaction();
          try {
            // The count of changed rows that executeUpdateDelete returns is dropped. A wordId with
            // no row therefore gives the caller no signal.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally returns the statement for reuse even when the update or
          // the transaction throws. It runs after endTransaction, so the statement is never handed
          // to another caller mid-transaction.
          __preparedStmtOfIncrementMistakeCount.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets one card's difficultyBucket using the same acquire, bind, transact and release order as
  // incrementMistakeCount. The bucket isn't range-checked here, so any int is stored as given.
  @Override
  public Object updateDifficultyBucket(final String wordId, final int bucket,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDifficultyBucket.acquire();
        int _argIndex = 1;
        // bucket fills the SET placeholder and wordId fills the WHERE placeholder, matching their
        // order in the SQL.
        _stmt.bindLong(_argIndex, bucket);
        _argIndex = 2;
        _stmt.bindString(_argIndex, wordId);
        try {
          db.beginTransaction();
          try {
            // A wordId without a row updates nothing and the transaction still commits.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDifficultyBucket.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a cold Flow of every card. createFlow runs the Callable when collected and again each
  // time a write to review_cards is reported, so each write through this DAO yields a fresh list.
  // There is no ORDER BY, so list order is whatever SQLite yields.
  @Override
  public Flow<List<ReviewCardEntity>> observeAllCards() {
    final String _sql = "SELECT * FROM review_cards";
    // One query object is acquired per Flow and reused for every re-run. That is why it is
    // released in finalize below rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each re-run reads outside a transaction. The table array names the only table
    // whose changes trigger a re-run.
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, so an exception from the column
        // lookups doesn't leak it.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up by column name once per run, so the column order of SELECT *
          // doesn't matter. A missing column throws IllegalArgumentException instead of reading
          // the wrong slot.
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            // wordId is read through isNull, so a stored NULL reaches the entity constructor as
            // null.
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            // Primitive columns are read without a null check. Only lastReviewDate and
            // lastMistakeType, the two values the insert adapters may bind as NULL, need one.
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            // getFloat narrows the stored double back, so a value written from a float returns as
            // the same float; for example, 1.8f round-trips to 1.8f.
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            // Constructor arguments follow the same eleven-column order the insert adapters bind.
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the Callable is garbage-collected and returns the query to Room's pool.
      // Releasing it after a single run would break later re-runs, which reuse this query without
      // rebinding.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits up to limit cards due at or before currentTimeMillis, earliest due first. Both arguments
  // are bound once here. Re-runs after later writes still compare against this same cutoff, not
  // the current time.
  @Override
  public Flow<List<ReviewCardEntity>> getDueCards(final long currentTimeMillis, final int limit) {
    // For example, with currentTimeMillis 5000 and limit 2, cards due at 1000, 3000 and 5000 give
    // the first two. In SQLite a negative LIMIT means no limit, and 0 gives an empty list.
    final String _sql = "SELECT * FROM review_cards WHERE due <= ? ORDER BY due ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTimeMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // The reading loop below matches observeAllCards. Only the WHERE, ORDER BY and LIMIT clauses
    // differ.
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on garbage collection for the same reason as in observeAllCards.
        _statement.release();
      }
    });
  }

  // Emits every due card reviewed at least once, meaning repetitions above 0, earliest due first
  // with no limit. As in getDueCards, now stays at the value given here.
  @Override
  public Flow<List<ReviewCardEntity>> observeDueForSmartReview(final long now) {
    // This pairs with observeNewEligible: for the same now, a due card appears here when
    // repetitions > 0 and there when repetitions = 0. For example, with now 1000, a card due at
    // 900 appears here if repetitions is 2 and there if it is 0.
    final String _sql = "SELECT * FROM review_cards WHERE due <= ? AND repetitions > 0 ORDER BY due ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once per Flow, so every emission filters with this same now.
    _statement.bindLong(_argIndex, now);
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits due cards never reviewed, meaning repetitions exactly 0, earliest due first. A row with
  // negative repetitions would appear in neither this list nor observeDueForSmartReview.
  @Override
  public Flow<List<ReviewCardEntity>> observeNewEligible(final long now) {
    final String _sql = "SELECT * FROM review_cards WHERE repetitions = 0 AND due <= ? ORDER BY due ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // now is fixed for the life of the Flow, as in the other due-time readers.
    _statement.bindLong(_argIndex, now);
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends for a single lookup and returns the matching card, or null when no row has this
  // wordId. Unlike the Flow readers, the query is released right after its one run. The
  // CancellationSignal lets cancelling the calling coroutine cancel the running query.
  @Override
  public Object getCardByWordId(final String wordId, final Continuation<? super ReviewCardEntity> $completion) {
    // LIMIT 1 caps the result at one row. There is no ORDER BY, so if wordId matched several rows,
    // which one comes back would not be defined.
    final String _sql = "SELECT * FROM review_cards WHERE wordId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, wordId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the lookup runs without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ReviewCardEntity>() {
      @Override
      public ReviewCardEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final ReviewCardEntity _result;
          // moveToFirst is false on an empty result, so the else branch returns null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _result = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released here because it runs only once. Doing so after the cursor closes
          // returns it to Room's pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends for a one-time snapshot of every card, ordered by wordId ascending. Unlike
  // observeAllCards, later writes don't update the returned list.
  @Override
  public Object getAllCardsOnce(final Continuation<? super List<ReviewCardEntity>> $completion) {
    final String _sql = "SELECT * FROM review_cards ORDER BY wordId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          // An empty table gives an empty list.
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released after its single use, even if reading a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the number of cards with due at or before the bound time, never-reviewed ones included.
  // It re-counts after each write to review_cards. The time stays at the value given here.
  @Override
  public Flow<Integer> getDueCardsCount(final long currentTimeMillis) {
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE due <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTimeMillis);
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one row, so the 0 branch is only a fallback for an
          // empty cursor. With no due cards, the row itself holds 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is read by position because the result has only the unnamed COUNT(*)
            // column.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits cards with at least threshold mistakes, most mistakes first. For example, threshold 3
  // keeps counts 3 and 7 but drops 2, listing 7 before 3. Cards with equal counts have no defined
  // order among themselves.
  @Override
  public Flow<List<ReviewCardEntity>> getWeakCards(final int threshold) {
    final String _sql = "SELECT * FROM review_cards WHERE mistakeCount >= ? ORDER BY mistakeCount DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A threshold of 0 or below matches every card, since mistakeCount only grows from the
    // increment above.
    _statement.bindLong(_argIndex, threshold);
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits up to limit reviewed cards, meaning repetitions above 0, lowest easeFactor first;
  // earlier due breaks ties. For example, with limit 2, cards with ease 1.3 due 500, ease 1.3 due
  // 200 and ease 2.5 due 100 give the 1.3 card due 200, then the one due 500.
  @Override
  public Flow<List<ReviewCardEntity>> observeWeakestByEasiness(final int limit) {
    final String _sql = "SELECT * FROM review_cards WHERE repetitions > 0 ORDER BY easeFactor ASC, due ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit fills the only placeholder. A negative value lifts the cap in SQLite.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits cards whose difficultyBucket equals bucket exactly, earliest due first. A bucket no card
  // has gives an empty list, not an error.
  @Override
  public Flow<List<ReviewCardEntity>> getCardsByDifficulty(final int bucket) {
    final String _sql = "SELECT * FROM review_cards WHERE difficultyBucket = ? ORDER BY due ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bucket is bound once, so the Flow keeps filtering on this value after later writes.
    _statement.bindLong(_argIndex, bucket);
    return CoroutinesRoom.createFlow(db, false, new String[] {"review_cards"}, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends for up to limit cards ranked by mistakeCount, highest first, with no minimum. If
  // fewer than limit cards have mistakes, cards with 0 mistakes fill the rest. For example, limit
  // 5 with three cards at 4, 2 and 1 mistakes returns those three plus two cards at 0.
  @Override
  public Object getHardestCards(final int limit,
      final Continuation<? super List<ReviewCardEntity>> $completion) {
    // There is no secondary sort, so cards with the same mistakeCount come back in no defined
    // order, and which ties make the cut at the limit isn't fixed.
    final String _sql = "SELECT * FROM review_cards ORDER BY mistakeCount DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ReviewCardEntity>>() {
      @Override
      public List<ReviewCardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
          final int _cursorIndexOfDue = CursorUtil.getColumnIndexOrThrow(_cursor, "due");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfEaseFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "easeFactor");
          final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
          final int _cursorIndexOfLastReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReviewDate");
          final int _cursorIndexOfTotalReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReviews");
          final int _cursorIndexOfCorrectReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "correctReviews");
          final int _cursorIndexOfMistakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakeCount");
          final int _cursorIndexOfLastMistakeType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMistakeType");
          final int _cursorIndexOfDifficultyBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyBucket");
          final List<ReviewCardEntity> _result = new ArrayList<ReviewCardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReviewCardEntity _item;
            final String _tmpWordId;
            if (_cursor.isNull(_cursorIndexOfWordId)) {
              _tmpWordId = null;
            } else {
              _tmpWordId = _cursor.getString(_cursorIndexOfWordId);
            }
            final long _tmpDue;
            _tmpDue = _cursor.getLong(_cursorIndexOfDue);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            final float _tmpEaseFactor;
            _tmpEaseFactor = _cursor.getFloat(_cursorIndexOfEaseFactor);
            final int _tmpRepetitions;
            _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
            final Long _tmpLastReviewDate;
            if (_cursor.isNull(_cursorIndexOfLastReviewDate)) {
              _tmpLastReviewDate = null;
            } else {
              _tmpLastReviewDate = _cursor.getLong(_cursorIndexOfLastReviewDate);
            }
            final int _tmpTotalReviews;
            _tmpTotalReviews = _cursor.getInt(_cursorIndexOfTotalReviews);
            final int _tmpCorrectReviews;
            _tmpCorrectReviews = _cursor.getInt(_cursorIndexOfCorrectReviews);
            final int _tmpMistakeCount;
            _tmpMistakeCount = _cursor.getInt(_cursorIndexOfMistakeCount);
            final String _tmpLastMistakeType;
            if (_cursor.isNull(_cursorIndexOfLastMistakeType)) {
              _tmpLastMistakeType = null;
            } else {
              _tmpLastMistakeType = _cursor.getString(_cursorIndexOfLastMistakeType);
            }
            final int _tmpDifficultyBucket;
            _tmpDifficultyBucket = _cursor.getInt(_cursorIndexOfDifficultyBucket);
            _item = new ReviewCardEntity(_tmpWordId,_tmpDue,_tmpInterval,_tmpEaseFactor,_tmpRepetitions,_tmpLastReviewDate,_tmpTotalReviews,_tmpCorrectReviews,_tmpMistakeCount,_tmpLastMistakeType,_tmpDifficultyBucket);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, as in the other suspending readers.
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot form of getDueCardsCount with the same SQL. It counts every card with due at or
  // before currentTimeMillis, never-reviewed ones included, and returns once.
  @Override
  public Object getDueCount(final long currentTimeMillis,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE due <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTimeMillis);
    // The signal lets cancelling the caller abort a long-running count.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts the rows observeDueForSmartReview would list for the same now, without loading them.
  // For example, due cards with repetitions 0, 1 and 3 count 2.
  @Override
  public Object countDueSmartReview(final long now, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE due <= ? AND repetitions > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts due cards with repetitions 0, matching observeNewEligible. For the same now, this plus
  // countDueSmartReview equals getDueCount whenever no row has negative repetitions.
  @Override
  public Object countNewEligibleDue(final long now, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE repetitions = 0 AND due <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts every card with repetitions 0, due or not. On the same data it is therefore never less
  // than countNewEligibleDue for any now.
  @Override
  public Object countNewCards(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE repetitions = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts reviewed cards whose easeFactor is below 1.8. The value is stored from a float widened
  // to double, so a card saved with 1.8f sits slightly below 1.8 and is counted, while one saved
  // with 1.81f is not.
  @Override
  public Object countHardByEasiness(final Continuation<? super Integer> $completion) {
    // The cutoff is a literal in the SQL, so no argument is bound and the query acquires zero
    // slots.
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE easeFactor < 1.8 AND repetitions > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countHardCards(final Continuation<? super Integer> $completion) {
    // Counts cards whose difficultyBucket is 4 or more, with no repetitions filter. A
    // never-reviewed card with bucket 4 counts; one with bucket 3 does not.
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE difficultyBucket >= 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts reviewed cards due in the half-open window from startMs up to but not including endMs.
  // For example, start 1000 and end 2000 count a card due at 1000 but not one due at 2000. An end
  // at or below the start gives 0.
  @Override
  public Object countDueInRange(final long startMs, final long endMs,
      final Continuation<? super Integer> $completion) {
    // Because the upper bound is exclusive, adjacent windows that share an edge never count the
    // same card twice.
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE due >= ? AND due < ? AND repetitions > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startMs fills the lower-bound placeholder and endMs the upper one. Swapping them makes every
    // count 0.
    _statement.bindLong(_argIndex, startMs);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endMs);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts every row. On the same data it equals countNewCards plus countLearnedCards when no
  // repetitions value is negative.
  @Override
  public Object countAllCards(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM review_cards";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts cards reviewed at least once, meaning repetitions above 0, regardless of due time.
  @Override
  public Object countLearnedCards(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM review_cards WHERE repetitions > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The list is empty because every column here maps to a String, a primitive or a boxed number
  // handled directly by the bind and cursor calls, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
