package com.calvavel.gameqr.data.local;

import androidx.room.o_2;
import androidx.room.w_2;

import com.calvavel.gameqr.data.local.dao.GameDao;
import com.calvavel.gameqr.data.local.dao.GameDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l1.d_2;
import m1.g_2;
import m1.h_2;

/**
 * Database with two tables, games and recent_search. The CREATE statements and the column checks
 * in onValidateSchema must describe the same schema, or opening the database fails validation.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the double-checked lazy creation in gameDao hands other threads a fully
     * built instance.
     */
    private volatile GameDao _gameDao;

    @Override
    public h_2 createOpenHelper(androidx.room.h_2 config) {
        final w_2 _openCallback = new w_2(config, new w_2.b_2(4) {
            @Override
            public void createAllTables(g_2 db) {
                // The games table is keyed by id, and every column is NOT NULL, so inserting a row
                // with any null field fails.
                db.u("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `appid` TEXT NOT NULL, `bundleid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The recent_search table is keyed by the query text, so it holds one row per
                // distinct query. A repeated query conflicts with the existing row.
                db.u("CREATE TABLE IF NOT EXISTS `recent_search` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))");
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored hash must equal the first hash string passed alongside the callback
                // below. Changing the schema means updating both.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ff78d16b0d09e7285392787cda04a83')");
            }

            @Override
            public void dropAllTables(g_2 db) {
                db.u("DROP TABLE IF EXISTS `games`");
                db.u("DROP TABLE IF EXISTS `recent_search`");
                List _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    Iterator _iterator = _callbacks.iterator();
                    if (_iterator.hasNext()) {
                        androidx.activity.result.d_2.a(_iterator.next());
                        throw null;
                    }
                }
            }

            @Override
            public void onCreate(g_2 db) {
                List _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    Iterator _iterator = _callbacks.iterator();
                    if (_iterator.hasNext()) {
                        androidx.activity.result.d_2.a(_iterator.next());
                        throw null;
                    }
                }
            }

            @Override
            public void onOpen(g_2 db) {
                // The handle is stored before the invalidation tracker is set up from it.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    Iterator _iterator = _callbacks.iterator();
                    if (_iterator.hasNext()) {
                        androidx.activity.result.d_2.a(_iterator.next());
                        throw null;
                    }
                }
            }

            @Override
            public void onPreMigrate(g_2 db) {
                l1.b_2.b(db);
            }

            @Override
            public void onPostMigrate(g_2 db) {
            }

            @Override
            public w_2.c_2 onValidateSchema(g_2 db) {
                // These entries mirror the CREATE TABLE above: the same names, types and NOT NULL
                // flags. The primary key position is 1 for id and 0 for every other column.
                final HashMap<String, d_2.a_2> _columnsGames = new HashMap<String, d_2.a_2>(6);
                _columnsGames.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsGames.put("name", new d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsGames.put("icon", new d_2.a_2("icon", "TEXT", true, 0, null, 1));
                _columnsGames.put("appid", new d_2.a_2("appid", "TEXT", true, 0, null, 1));
                _columnsGames.put("bundleid", new d_2.a_2("bundleid", "TEXT", true, 0, null, 1));
                _columnsGames.put("timestamp", new d_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGames = new HashSet<>(0);
                final HashSet _indicesGames = new HashSet<>(0);
                final d_2 _infoGames = new d_2("games", _columnsGames, _foreignKeysGames, _indicesGames);
                final d_2 _existingGames = d_2.a(db, "games");
                // The method returns on the first table that differs, so a report naming games
                // says nothing about whether recent_search also differs.
                if (!_infoGames.equals(_existingGames)) {
                    return new w_2.c_2(false, "games(com.calvavel.gameqr.data.local.entity.GameEntity).\n"
                            + " Expected:\n" + _infoGames + "\n"
                            + " Found:\n" + _existingGames);
                }
                // The recent_search check is reached only when games matched exactly.
                final HashMap<String, d_2.a_2> _columnsRecentSearch = new HashMap<String, d_2.a_2>(2);
                _columnsRecentSearch.put("query", new d_2.a_2("query", "TEXT", true, 1, null, 1));
                _columnsRecentSearch.put("timestamp", new d_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysRecentSearch = new HashSet<>(0);
                final HashSet _indicesRecentSearch = new HashSet<>(0);
                final d_2 _infoRecentSearch = new d_2("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
                final d_2 _existingRecentSearch = d_2.a(db, "recent_search");
                if (!_infoRecentSearch.equals(_existingRecentSearch)) {
                    return new w_2.c_2(false, "recent_search(com.calvavel.gameqr.data.local.entity.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoRecentSearch + "\n"
                            + " Found:\n" + _existingRecentSearch);
                }
                // Both tables matched the expected schema.
                return new w_2.c_2(true, null);
            }
        }, "5ff78d16b0d09e7285392787cda04a83", "12ca62cf0874d44b42b8b25bf66ca54c");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
                .c(config.b)
                .b(_openCallback)
                .a();
        final h_2 _fhc = config.c.a(_sqliteConfig);
        return _fhc;
    }

    @Override
    public o_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed, so a table added later but not listed here triggers
        // no invalidation.
        return new o_2(this, _shadowTablesMap, _viewTables, "games", "recent_search");
    }

    @Override
    public void clearAllTables() {
        // The deletes below block, so calls on the main thread are rejected first.
        super.assertNotMainThread();
        final g_2 _db = super.getOpenHelper().z0();
        try {
            // Both deletes run in one transaction, so either both tables end up empty or neither
            // does.
            super.beginTransaction();
            _db.u("DELETE FROM `games`");
            _db.u("DELETE FROM `recent_search`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in the finally block after endTransaction, so the checkpoint happens even
            // when a delete threw. VACUUM then reclaims space freed by the deletes, but only under
            // the condition shown.
            _db.C0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.W()) {
                _db.u("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the type converters GameDao requires, keyed by the DAO class.
        _typeConvertersMap.put(GameDao.class, GameDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so the set is always empty.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Object> getAutoMigrations(
            Map<Class<Object>, Object> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so the list is always empty.
        final List<Object> _autoMigrations = new ArrayList<Object>();
        return _autoMigrations;
    }

    @Override
    public GameDao gameDao() {
        // Fast path without the lock. The second null check under the lock keeps two racing
        // threads from creating separate DAOs.
        if (_gameDao != null) {
            return _gameDao;
        } else {
            synchronized(this) {
                if(_gameDao == null) {
                    _gameDao = new GameDao_Impl(this);
                }
                return _gameDao;
            }
        }
    }
}
