package com.android.dmbz.xiu.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.db.reward.CategoryCountDao;
import app.db.reward.CategoryCountDao_Impl;

public final class CategoryCountDatabase_Impl extends CategoryCountDatabase {
    private volatile CategoryCountDao _categoryCountDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version has to match the version in the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The hash written here must equal the identity hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `category_count` (`cp_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `category` TEXT, `cp_count` INTEGER NOT NULL, `day` TEXT, PRIMARY KEY(`cp_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2c83e3cc3c7c4301f594cd073b169c6c\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `category_count`");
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
                final HashMap<String, TableInfo.Column> _columnsCategoryCount = new HashMap<String, TableInfo.Column>(5);
                _columnsCategoryCount.put("cp_id", new TableInfo.Column("cp_id", "INTEGER", true, 1));
                _columnsCategoryCount.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                _columnsCategoryCount.put("category", new TableInfo.Column("category", "TEXT", false, 0));
                _columnsCategoryCount.put("cp_count", new TableInfo.Column("cp_count", "INTEGER", true, 0));
                _columnsCategoryCount.put("day", new TableInfo.Column("day", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryCount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategoryCount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategoryCount = new TableInfo("category_count", _columnsCategoryCount, _foreignKeysCategoryCount, _indicesCategoryCount);
                final TableInfo _existingCategoryCount = TableInfo.read(_db, "category_count");
                if (!_infoCategoryCount.equals(_existingCategoryCount)) {
                    throw new IllegalStateException("Migration didn't properly handle category_count(com.android.dmbz.xiu.model.entity.CategoryCount).\n"
                            + " Expected:\n" + _infoCategoryCount + "\n"
                            + " Found:\n" + _existingCategoryCount);
                }
            }
        }, "2c83e3cc3c7c4301f594cd073b169c6c", "f339d0098e03aa8f7a70b443ca0eda33");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "category_count");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `category_count`");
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
    public CategoryCountDao categoryCountDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_categoryCountDao != null) {
            return _categoryCountDao;
        } else {
            synchronized (this) {
                if (_categoryCountDao == null) {
                    _categoryCountDao = new CategoryCountDao_Impl(this);
                }
                return _categoryCountDao;
            }
        }
    }
}
