package com.android.dmbz.xiu.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.db.reward.ViewedVideoDao;
import app.db.reward.ViewedVideoDao_Impl;

public final class ViewedVideoDatabase_Impl extends ViewedVideoDatabase {
    private volatile ViewedVideoDao _viewedVideoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version has to match the version in the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The hash written here must equal the identity hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `viewed_video` (`video_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `day` TEXT, PRIMARY KEY(`video_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a0ead4019e8228dbb8b8b10891ef3af\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `viewed_video`");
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
                final HashMap<String, TableInfo.Column> _columnsViewedVideo = new HashMap<String, TableInfo.Column>(3);
                _columnsViewedVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1));
                _columnsViewedVideo.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsViewedVideo.put("day", new TableInfo.Column("day", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysViewedVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesViewedVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoViewedVideo = new TableInfo("viewed_video", _columnsViewedVideo, _foreignKeysViewedVideo, _indicesViewedVideo);
                final TableInfo _existingViewedVideo = TableInfo.read(_db, "viewed_video");
                if (!_infoViewedVideo.equals(_existingViewedVideo)) {
                    throw new IllegalStateException("Migration didn't properly handle viewed_video(com.android.dmbz.xiu.model.entity.ViewedVideo).\n"
                            + " Expected:\n" + _infoViewedVideo + "\n"
                            + " Found:\n" + _existingViewedVideo);
                }
            }
        }, "5a0ead4019e8228dbb8b8b10891ef3af", "292a8c4d1598db1ab3717c1a7913583c");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "viewed_video");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `viewed_video`");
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
    public ViewedVideoDao viewedVideoDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_viewedVideoDao != null) {
            return _viewedVideoDao;
        } else {
            synchronized (this) {
                if (_viewedVideoDao == null) {
                    _viewedVideoDao = new ViewedVideoDao_Impl(this);
                }
                return _viewedVideoDao;
            }
        }
    }
}
