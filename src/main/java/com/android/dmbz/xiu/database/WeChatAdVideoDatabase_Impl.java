package com.android.dmbz.xiu.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.db.reward.RewardVideoDao;
import app.db.reward.RewardVideoDao_Impl;

public final class WeChatAdVideoDatabase_Impl extends WeChatAdVideoDatabase {
    private volatile RewardVideoDao _rewardVideoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version 1 has to match version = 1 in the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The hash written here must equal the identity hash given to RoomOpenHelper. Room
                // compares them on open to catch a schema change that has no version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rewardVideoInfo` (`id` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"df2724f9bd1f54e9fea006a63f64cd0d\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `rewardVideoInfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker starts, because the tracker
                // works on this connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // After a migration the real table must match exactly: id TEXT NOT NULL as primary
                // key position 1, and time INTEGER NOT NULL, with no foreign keys or indices. Any
                // difference throws.
                final HashMap<String, TableInfo.Column> _columnsRewardVideoInfo = new HashMap<String, TableInfo.Column>(2);
                _columnsRewardVideoInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsRewardVideoInfo.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRewardVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRewardVideoInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRewardVideoInfo = new TableInfo("rewardVideoInfo", _columnsRewardVideoInfo, _foreignKeysRewardVideoInfo, _indicesRewardVideoInfo);
                final TableInfo _existingRewardVideoInfo = TableInfo.read(_db, "rewardVideoInfo");
                if (!_infoRewardVideoInfo.equals(_existingRewardVideoInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle rewardVideoInfo(com.android.dmbz.xiu.model.entity.RewardVideoInfo).\n"
                            + " Expected:\n" + _infoRewardVideoInfo + "\n"
                            + " Found:\n" + _existingRewardVideoInfo);
                }
            }
        }, "df2724f9bd1f54e9fea006a63f64cd0d", "7dbb9e633f653bfdb4c67c3e58581d92");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only rewardVideoInfo is observed. Writes to it notify any observers.
        return new InvalidationTracker(this, "rewardVideoInfo");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless main-thread queries were allowed when the database
        // was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `rewardVideoInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction so the deletes are flushed out of the WAL.
            // VACUUM is skipped while an outer transaction is still open, because SQLite cannot
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RewardVideoDao rewardVideoDao() {
        // This is double-checked locking. The volatile field means the unlocked read sees either
        // null or a fully built DAO, and only one DAO is created.
        if (_rewardVideoDao != null) {
            return _rewardVideoDao;
        } else {
            synchronized (this) {
                if (_rewardVideoDao == null) {
                    _rewardVideoDao = new RewardVideoDao_Impl(this);
                }
                return _rewardVideoDao;
            }
        }
    }
}
