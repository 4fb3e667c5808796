package com.android.dmbz.xiu.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.db.reward.CategoryVideoDao;
import app.db.reward.CategoryVideoDao_Impl;

public final class CategoryVideoDatabase_Impl extends CategoryVideoDatabase {
    private volatile CategoryVideoDao _categoryVideoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version has to match the version in the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The hash written here must equal the identity hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `category_video` (`category_id` INTEGER NOT NULL, `video_list` TEXT, PRIMARY KEY(`category_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"10e290e668a6c9e60c6ade66409d0274\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `category_video`");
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
                final HashMap<String, TableInfo.Column> _columnsCategoryVideo = new HashMap<String, TableInfo.Column>(2);
                _columnsCategoryVideo.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1));
                _columnsCategoryVideo.put("video_list", new TableInfo.Column("video_list", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategoryVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategoryVideo = new TableInfo("category_video", _columnsCategoryVideo, _foreignKeysCategoryVideo, _indicesCategoryVideo);
                final TableInfo _existingCategoryVideo = TableInfo.read(_db, "category_video");
                if (!_infoCategoryVideo.equals(_existingCategoryVideo)) {
                    throw new IllegalStateException("Migration didn't properly handle category_video(com.android.dmbz.xiu.model.entity.CategoryVideo).\n"
                            + " Expected:\n" + _infoCategoryVideo + "\n"
                            + " Found:\n" + _existingCategoryVideo);
                }
            }
        }, "10e290e668a6c9e60c6ade66409d0274", "5774ffb895c526d4fb736348402fa1cb");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "category_video");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `category_video`");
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
    public CategoryVideoDao categoryVideoDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_categoryVideoDao != null) {
            return _categoryVideoDao;
        } else {
            synchronized (this) {
                if (_categoryVideoDao == null) {
                    _categoryVideoDao = new CategoryVideoDao_Impl(this);
                }
                return _categoryVideoDao;
            }
        }
    }
}
