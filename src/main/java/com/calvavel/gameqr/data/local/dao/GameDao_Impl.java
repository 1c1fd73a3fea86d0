/*
 * Stores and reads recently opened games and recent search queries in a Room SQLite database, and
 * exposes each operation as a Kotlin suspend call. The constructor prepares two upsert adapters
 * and two shared delete statements once per database. The write methods run these inside an
 * explicit transaction. The two read methods run a fixed newest-first query and map each cursor
 * row into an entity. Every call goes through CoroutinesRoom.execute, and its result arrives
 * through the given Continuation.
 */
package com.calvavel.gameqr.data.local.dao;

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

import com.calvavel.gameqr.data.local.entity.GameEntity;
import com.calvavel.gameqr.data.local.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GameDao_Impl implements GameDao {
  /**
   * Database that compiles every statement below and whose transactions each write method opens
   * and closes.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGameEntity;

  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release so the compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearRecentGames;

  private final SharedSQLiteStatement __preparedStmtOfClearSearchHistory;

  public GameDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a game that conflicts with an existing row on a key overwrites that
    // row instead of raising a constraint error.
    this.__insertionAdapterOfGameEntity = new EntityInsertionAdapter<GameEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `games` (`id`,`name`,`icon`,`appid`,`bundleid`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final GameEntity entity) {
        // Bind indexes are 1-based and follow the column order in the query above, so id is 1 and
        // timestamp is 6.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getIcon());
        statement.bindString(4, entity.getAppid());
        statement.bindString(5, entity.getBundleid());
        statement.bindLong(6, entity.getTimestamp());
      }
    };
    // Uses the same conflict rule as games, so saving a search that clashes with a stored row
    // replaces that row rather than failing.
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_search` (`query`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SearchHistoryEntity entity) {
        statement.bindString(1, entity.getQuery());
        statement.bindLong(2, entity.getTimestamp());
      }
    };
    // Clears every saved game; it takes no arguments, so one compiled statement serves all calls.
    this.__preparedStmtOfClearRecentGames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM games";
        return _query;
      }
    };
    this.__preparedStmtOfClearSearchHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_search";
        return _query;
      }
    };
  }

  /**
   * Returns Object because it implements a suspend function: the value is either Unit or a
   * suspension marker, and completion is delivered through $completion.
   */
  @Override
  public Object insertGame(final GameEntity game, final Continuation<? super Unit> $completion) {
    // The true flag declares that the block runs inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameEntity.insert(game);
          // Must run before endTransaction; without it the finally block rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSearch(final SearchHistoryEntity search,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSearchHistoryEntity.insert(search);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRecentGames(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared statement; the outer finally returns it even if the delete or the
        // transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecentGames.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes all rows; an already empty table just reports zero affected rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRecentGames.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearSearchHistory(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSearchHistory.acquire();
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
          __preparedStmtOfClearSearchHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads the six newest games: with stored timestamps 10, 30 and 20 the list comes back as 30,
   * 20, 10, and an empty table gives an empty list.
   */
  @Override
  public Object getRecentGames(final Continuation<? super List<GameEntity>> $completion) {
    final String _sql = "SELECT * FROM games ORDER BY timestamp DESC LIMIT 6";
    // Pooled query with zero bind arguments; it is released in the finally below so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read, so no transaction is opened.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GameEntity>>() {
      @Override
      public List<GameEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once before the loop; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfAppid = CursorUtil.getColumnIndexOrThrow(_cursor, "appid");
          final int _cursorIndexOfBundleid = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Capacity is the row count, at most 6 because of the LIMIT.
          final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final String _tmpAppid;
            _tmpAppid = _cursor.getString(_cursorIndexOfAppid);
            final String _tmpBundleid;
            _tmpBundleid = _cursor.getString(_cursorIndexOfBundleid);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new GameEntity(_tmpId,_tmpName,_tmpIcon,_tmpAppid,_tmpBundleid,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are freed on every path, including exceptions
          // thrown by the mapping loop.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Follows the same flow as getRecentGames but returns at most ten searches, newest timestamp
   * first.
   */
  @Override
  public Object getRecentSearches(final Continuation<? super List<SearchHistoryEntity>> $completion) {
    final String _sql = "SELECT * FROM recent_search ORDER BY timestamp DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchHistoryEntity>>() {
      @Override
      public List<SearchHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryEntity _item;
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new SearchHistoryEntity(_tmpQuery,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because no type converters are needed: every column binds directly as a
   * long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
