package com.calvavel.gameqr.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvavel.gameqr.data.local.dao.GameDao;
import com.calvavel.gameqr.data.local.dao.GameDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The games table is keyed by id, and every column is NOT NULL, so inserting a row
                // with any null field fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `appid` TEXT NOT NULL, `bundleid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The recent_search table is keyed by the query text, so it holds one row per
                // distinct query. A repeated query conflicts with the existing row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored hash must equal the first hash string passed alongside the callback
                // below. Changing the schema means updating both.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ff78d16b0d09e7285392787cda04a83')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `games`");
                db.execSQL("DROP TABLE IF EXISTS `recent_search`");
                List _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    Iterator _iterator = _callbacks.iterator();
                    while (_iterator.hasNext()) {
                        ((RoomDatabase.Callback) _iterator.next()).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    Iterator _iterator = _callbacks.iterator();
                    while (_iterator.hasNext()) {
                        ((RoomDatabase.Callback) _iterator.next()).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the invalidation tracker is set up from it.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    Iterator _iterator = _callbacks.iterator();
                    while (_iterator.hasNext()) {
                        ((RoomDatabase.Callback) _iterator.next()).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // These entries mirror the CREATE TABLE above: the same names, types and NOT NULL
                // flags. The primary key position is 1 for id and 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(6);
                _columnsGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGames.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsGames.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsGames.put("appid", new TableInfo.Column("appid", "TEXT", true, 0, null, 1));
                _columnsGames.put("bundleid", new TableInfo.Column("bundleid", "TEXT", true, 0, null, 1));
                _columnsGames.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGames = new HashSet<>(0);
                final HashSet _indicesGames = new HashSet<>(0);
                final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
                final TableInfo _existingGames = TableInfo.read(db, "games");
                // The method returns on the first table that differs, so a report naming games
                // says nothing about whether recent_search also differs.
                if (!_infoGames.equals(_existingGames)) {
                    return new RoomOpenHelper.ValidationResult(false, "games(com.calvavel.gameqr.data.local.entity.GameEntity).\n"
                            + " Expected:\n" + _infoGames + "\n"
                            + " Found:\n" + _existingGames);
                }
                // The recent_search check is reached only when games matched exactly.
                final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(2);
                _columnsRecentSearch.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, 1));
                _columnsRecentSearch.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysRecentSearch = new HashSet<>(0);
                final HashSet _indicesRecentSearch = new HashSet<>(0);
                final TableInfo _infoRecentSearch = new TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
                final TableInfo _existingRecentSearch = TableInfo.read(db, "recent_search");
                if (!_infoRecentSearch.equals(_existingRecentSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_search(com.calvavel.gameqr.data.local.entity.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoRecentSearch + "\n"
                            + " Found:\n" + _existingRecentSearch);
                }
                // Both tables matched the expected schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5ff78d16b0d09e7285392787cda04a83", "12ca62cf0874d44b42b8b25bf66ca54c");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _fhc = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _fhc;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed, so a table added later but not listed here triggers
        // no invalidation.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games", "recent_search");
    }

    @Override
    public void clearAllTables() {
        // The deletes below block, so calls on the main thread are rejected first.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables end up empty or neither
            // does.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `games`");
            _db.execSQL("DELETE FROM `recent_search`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in the finally block after endTransaction, so the checkpoint happens even
            // when a delete threw. VACUUM then reclaims space freed by the deletes, but only under
            // the condition shown.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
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
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so the set is always empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so the list is always empty.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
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
