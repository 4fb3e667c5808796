package com.galmevio.client.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;


public final class RingDatabase_Impl extends RingDatabase {
    private volatile RewardRecordDao _rewardRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version has to match the version in the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The hash written here must equal the identity hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_record` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f9b90dd5386ccae8e737e510ddc8b1c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `reward_record`");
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
                // After a migration the real tables must match these exactly, or opening throws.
                final HashMap<String, TableInfo.Column> _columnsRewardRecord = new HashMap<String, TableInfo.Column>(2);
                _columnsRewardRecord.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsRewardRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 2));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRewardRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRewardRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRewardRecord = new TableInfo("reward_record", _columnsRewardRecord, _foreignKeysRewardRecord, _indicesRewardRecord);
                final TableInfo _existingRewardRecord = TableInfo.read(_db, "reward_record");
                if (!_infoRewardRecord.equals(_existingRewardRecord)) {
                    throw new IllegalStateException("Migration didn't properly handle reward_record(adrecord.RewardRecord).\n"
                            + " Expected:\n" + _infoRewardRecord + "\n"
                            + " Found:\n" + _existingRewardRecord);
                }
            }
        }, "2f9b90dd5386ccae8e737e510ddc8b1c", "4fded7dbcf933d78e5848c648b6b5fbf");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "reward_record");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `reward_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoint after the transaction so the deletes leave the WAL; VACUUM cannot run
            // inside an outer transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RewardRecordDao getDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_rewardRecordDao != null) {
            return _rewardRecordDao;
        } else {
            synchronized (this) {
                if (_rewardRecordDao == null) {
                    _rewardRecordDao = new RewardRecordDao_Impl(this);
                }
                return _rewardRecordDao;
            }
        }
    }
}
