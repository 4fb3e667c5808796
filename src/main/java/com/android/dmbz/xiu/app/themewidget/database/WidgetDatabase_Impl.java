/*
 * Sets up the Room database over two tables, widget_info and widget_image, and hands out their
 * DAOs. createOpenHelper builds a RoomOpenHelper whose delegate creates or drops both tables,
 * forwards create and open events to registered callbacks, and checks after a migration that each
 * table's columns match what the entities expect. Each DAO getter builds its implementation once,
 * on first use, and returns that same instance on later calls. clearAllTables empties both tables
 * and then compacts the file.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class WidgetDatabase_Impl extends WidgetDatabase {
  /**
   * Volatile so the unsynchronized null check in the getter sees a fully built instance once
   * another thread has assigned it.
   */
  private volatile WidgetInfoDao _widgetInfoDao;

  private volatile WidgetDao _widgetDao;

  @Override
  public void clearAllTables() {
    // The deletes and the VACUUM do blocking disk work, so calling this from the main thread fails
    // here before anything is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `widget_info`");
      _db.execSQL("DELETE FROM `widget_image`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a delete threw; the full checkpoint copies the write-ahead log back into
      // the main file before the VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered for either table name are notified when writes through this database
    // change that table.
    return new InvalidationTracker(this, "widget_info","widget_image");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 2; the first string after the delegate is written to room_master_table on
    // create and is compared against the stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // widget_info is keyed by widgetId with no autoincrement, so the caller supplies the id
        // and a second insert with the same id collides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget_info` (`widgetId` INTEGER NOT NULL, `topPadding` REAL NOT NULL, `bottomPadding` REAL NOT NULL, `leftPadding` REAL NOT NULL, `rightPadding` REAL NOT NULL, `widgetRadius` REAL NOT NULL, `widgetTransparency` REAL NOT NULL, `autoPlayInterval` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `thirdTitle` TEXT, `widgetType` INTEGER NOT NULL, `subWidgetType` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`widgetId`))");
        // imageId is AUTOINCREMENT, so SQLite assigns it; widgetId links each image to its widget,
        // but no foreign key enforces that link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget_image` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetId` INTEGER NOT NULL, `imageUrl` TEXT, `createTime` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps exactly one row in room_master_table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"34713ca72f2033419dbeffe0638431ed\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `widget_info`");
        _db.execSQL("DROP TABLE IF EXISTS `widget_image`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialized before user callbacks
        // run, so a callback that queries already has a working database.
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
        // The expected schema is built by hand to mirror the CREATE statement; any change to a
        // column must be made in both places or opening after a migration throws.
        final HashMap<String, TableInfo.Column> _columnsWidgetInfo = new HashMap<String, TableInfo.Column>(14);
        // The last argument is the column's position in the primary key; 1 marks widgetId as the
        // single key column, and 0 means not part of the key.
        _columnsWidgetInfo.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1));
        _columnsWidgetInfo.put("topPadding", new TableInfo.Column("topPadding", "REAL", true, 0));
        _columnsWidgetInfo.put("bottomPadding", new TableInfo.Column("bottomPadding", "REAL", true, 0));
        _columnsWidgetInfo.put("leftPadding", new TableInfo.Column("leftPadding", "REAL", true, 0));
        _columnsWidgetInfo.put("rightPadding", new TableInfo.Column("rightPadding", "REAL", true, 0));
        _columnsWidgetInfo.put("widgetRadius", new TableInfo.Column("widgetRadius", "REAL", true, 0));
        _columnsWidgetInfo.put("widgetTransparency", new TableInfo.Column("widgetTransparency", "REAL", true, 0));
        _columnsWidgetInfo.put("autoPlayInterval", new TableInfo.Column("autoPlayInterval", "INTEGER", true, 0));
        _columnsWidgetInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsWidgetInfo.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0));
        _columnsWidgetInfo.put("thirdTitle", new TableInfo.Column("thirdTitle", "TEXT", false, 0));
        _columnsWidgetInfo.put("widgetType", new TableInfo.Column("widgetType", "INTEGER", true, 0));
        _columnsWidgetInfo.put("subWidgetType", new TableInfo.Column("subWidgetType", "INTEGER", true, 0));
        _columnsWidgetInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetInfo = new TableInfo("widget_info", _columnsWidgetInfo, _foreignKeysWidgetInfo, _indicesWidgetInfo);
        // Reads the table's actual columns from the open database so they can be compared with the
        // expected ones.
        final TableInfo _existingWidgetInfo = TableInfo.read(_db, "widget_info");
        // Any difference in names, types, nullability or key positions aborts the open, and the
        // message shows both schemas for comparison.
        if (! _infoWidgetInfo.equals(_existingWidgetInfo)) {
          throw new IllegalStateException("Migration didn't properly handle widget_info(com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo).\n"
                  + " Expected:\n" + _infoWidgetInfo + "\n"
                  + " Found:\n" + _existingWidgetInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsWidgetImage = new HashMap<String, TableInfo.Column>(5);
        _columnsWidgetImage.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 1));
        _columnsWidgetImage.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 0));
        _columnsWidgetImage.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsWidgetImage.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsWidgetImage.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetImage = new TableInfo("widget_image", _columnsWidgetImage, _foreignKeysWidgetImage, _indicesWidgetImage);
        final TableInfo _existingWidgetImage = TableInfo.read(_db, "widget_image");
        if (! _infoWidgetImage.equals(_existingWidgetImage)) {
          throw new IllegalStateException("Migration didn't properly handle widget_image(com.android.dmbz.xiu.app.themewidget.entity.WidgetImage).\n"
                  + " Expected:\n" + _infoWidgetImage + "\n"
                  + " Found:\n" + _existingWidgetImage);
        }
      }
    }, "34713ca72f2033419dbeffe0638431ed", "ed47e369526a976ebd3be8f68c0745a9");
    // The database file name and context come from the builder's configuration; the callback above
    // drives create, open and migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public WidgetInfoDao getWidgetInfoDao() {
    // The fast path skips locking once the DAO exists; the check is repeated inside the lock so
    // two racing threads do not each build one.
    if (_widgetInfoDao != null) {
      return _widgetInfoDao;
    } else {
      synchronized(this) {
        if(_widgetInfoDao == null) {
          _widgetInfoDao = new WidgetInfoDao_Impl(this);
        }
        return _widgetInfoDao;
      }
    }
  }

  @Override
  public WidgetDao getWidgetDao() {
    // Same double-checked creation as getWidgetInfoDao, guarded by the same lock on this database.
    if (_widgetDao != null) {
      return _widgetDao;
    } else {
      synchronized(this) {
        if(_widgetDao == null) {
          _widgetDao = new WidgetDao_Impl(this);
        }
        return _widgetDao;
      }
    }
  }
}
