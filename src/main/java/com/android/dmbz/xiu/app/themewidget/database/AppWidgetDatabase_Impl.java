package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;


public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {
    private volatile AppWidgetDao _appWidgetDao;
    private volatile AppWidgetConfigInfoDao _appWidgetConfigInfoDao;
    private volatile AppWidgetInfoDao _appWidgetInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version has to match the version in the @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The hash written here must equal the identity hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `appwidgetid_info` (`widgetId` INTEGER NOT NULL, `myId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `show_type` INTEGER NOT NULL, `type` INTEGER NOT NULL, `configInfo` TEXT, PRIMARY KEY(`widgetId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `appwidget_configinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bindId` INTEGER NOT NULL, `widgetId` INTEGER NOT NULL, `configInfo` TEXT, `extraInfo1` TEXT, `extraInfo2` TEXT, `extraInfo3` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `appwidget_info` (`myId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `show_type` INTEGER NOT NULL, `type` INTEGER NOT NULL, `preview_url` TEXT, `preview_url_gif` TEXT, `configInfo` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9592ab230bc17279d12875d4b8162c91\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `appwidgetid_info`");
                _db.execSQL("DROP TABLE IF EXISTS `appwidget_configinfo`");
                _db.execSQL("DROP TABLE IF EXISTS `appwidget_info`");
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
                final HashMap<String, TableInfo.Column> _columnsAppwidgetidInfo = new HashMap<String, TableInfo.Column>(6);
                _columnsAppwidgetidInfo.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1));
                _columnsAppwidgetidInfo.put("myId", new TableInfo.Column("myId", "INTEGER", true, 0));
                _columnsAppwidgetidInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                _columnsAppwidgetidInfo.put("show_type", new TableInfo.Column("show_type", "INTEGER", true, 0));
                _columnsAppwidgetidInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsAppwidgetidInfo.put("configInfo", new TableInfo.Column("configInfo", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppwidgetidInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppwidgetidInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppwidgetidInfo = new TableInfo("appwidgetid_info", _columnsAppwidgetidInfo, _foreignKeysAppwidgetidInfo, _indicesAppwidgetidInfo);
                final TableInfo _existingAppwidgetidInfo = TableInfo.read(_db, "appwidgetid_info");
                if (!_infoAppwidgetidInfo.equals(_existingAppwidgetidInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle appwidgetid_info(com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo).\n"
                            + " Expected:\n" + _infoAppwidgetidInfo + "\n"
                            + " Found:\n" + _existingAppwidgetidInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsAppwidgetConfiginfo = new HashMap<String, TableInfo.Column>(7);
                _columnsAppwidgetConfiginfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsAppwidgetConfiginfo.put("bindId", new TableInfo.Column("bindId", "INTEGER", true, 0));
                _columnsAppwidgetConfiginfo.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 0));
                _columnsAppwidgetConfiginfo.put("configInfo", new TableInfo.Column("configInfo", "TEXT", false, 0));
                _columnsAppwidgetConfiginfo.put("extraInfo1", new TableInfo.Column("extraInfo1", "TEXT", false, 0));
                _columnsAppwidgetConfiginfo.put("extraInfo2", new TableInfo.Column("extraInfo2", "TEXT", false, 0));
                _columnsAppwidgetConfiginfo.put("extraInfo3", new TableInfo.Column("extraInfo3", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppwidgetConfiginfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppwidgetConfiginfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppwidgetConfiginfo = new TableInfo("appwidget_configinfo", _columnsAppwidgetConfiginfo, _foreignKeysAppwidgetConfiginfo, _indicesAppwidgetConfiginfo);
                final TableInfo _existingAppwidgetConfiginfo = TableInfo.read(_db, "appwidget_configinfo");
                if (!_infoAppwidgetConfiginfo.equals(_existingAppwidgetConfiginfo)) {
                    throw new IllegalStateException("Migration didn't properly handle appwidget_configinfo(com.android.dmbz.xiu.app.themewidget.entity.AppWidgetConfigInfo).\n"
                            + " Expected:\n" + _infoAppwidgetConfiginfo + "\n"
                            + " Found:\n" + _existingAppwidgetConfiginfo);
                }
                final HashMap<String, TableInfo.Column> _columnsAppwidgetInfo = new HashMap<String, TableInfo.Column>(8);
                _columnsAppwidgetInfo.put("myId", new TableInfo.Column("myId", "INTEGER", true, 1));
                _columnsAppwidgetInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                _columnsAppwidgetInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsAppwidgetInfo.put("show_type", new TableInfo.Column("show_type", "INTEGER", true, 0));
                _columnsAppwidgetInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsAppwidgetInfo.put("preview_url", new TableInfo.Column("preview_url", "TEXT", false, 0));
                _columnsAppwidgetInfo.put("preview_url_gif", new TableInfo.Column("preview_url_gif", "TEXT", false, 0));
                _columnsAppwidgetInfo.put("configInfo", new TableInfo.Column("configInfo", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppwidgetInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppwidgetInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppwidgetInfo = new TableInfo("appwidget_info", _columnsAppwidgetInfo, _foreignKeysAppwidgetInfo, _indicesAppwidgetInfo);
                final TableInfo _existingAppwidgetInfo = TableInfo.read(_db, "appwidget_info");
                if (!_infoAppwidgetInfo.equals(_existingAppwidgetInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle appwidget_info(com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo).\n"
                            + " Expected:\n" + _infoAppwidgetInfo + "\n"
                            + " Found:\n" + _existingAppwidgetInfo);
                }
            }
        }, "9592ab230bc17279d12875d4b8162c91", "b95ee8d648f1f4862a95d0f83360acb9");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "appwidgetid_info", "appwidget_configinfo", "appwidget_info");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `appwidgetid_info`");
            _db.execSQL("DELETE FROM `appwidget_configinfo`");
            _db.execSQL("DELETE FROM `appwidget_info`");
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
    public AppWidgetDao getWidgetDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_appWidgetDao != null) {
            return _appWidgetDao;
        } else {
            synchronized (this) {
                if (_appWidgetDao == null) {
                    _appWidgetDao = new AppWidgetDao_Impl(this);
                }
                return _appWidgetDao;
            }
        }
    }

    @Override
    public AppWidgetConfigInfoDao getWidgetConfigInfoDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_appWidgetConfigInfoDao != null) {
            return _appWidgetConfigInfoDao;
        } else {
            synchronized (this) {
                if (_appWidgetConfigInfoDao == null) {
                    _appWidgetConfigInfoDao = new AppWidgetConfigInfoDao_Impl(this);
                }
                return _appWidgetConfigInfoDao;
            }
        }
    }

    @Override
    public AppWidgetInfoDao getWidgetInfoDao() {
        // Double-checked locking: the volatile field is read without the lock once set.
        if (_appWidgetInfoDao != null) {
            return _appWidgetInfoDao;
        } else {
            synchronized (this) {
                if (_appWidgetInfoDao == null) {
                    _appWidgetInfoDao = new AppWidgetInfoDao_Impl(this);
                }
                return _appWidgetInfoDao;
            }
        }
    }
}
