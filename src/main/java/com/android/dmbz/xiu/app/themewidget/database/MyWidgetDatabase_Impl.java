/*
 * Builds and opens the SQLite database behind MyWidgetDatabase, with two tables: `my_widget_info`
 * and `my_widget_image`. createOpenHelper hands Room a delegate that creates, drops and checks
 * those tables and runs registered callbacks when the database is created or opened.
 * clearAllTables empties both tables in one transaction and then compacts the file. The DAO
 * getters share this instance and lazily create one DAO object each. All DAOs therefore go through
 * the same open helper and the same invalidation tracker.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class MyWidgetDatabase_Impl extends MyWidgetDatabase {
  /**
   * Set once by getMyWidgetDao. It is volatile so that a thread reading it outside the lock sees a
   * fully built object.
   */
  private volatile MyWidgetDao _myWidgetDao;

  private volatile MyWidgetInfoDao _myWidgetInfoDao;

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because deleting rows and running VACUUM can take long.
    // Both DELETEs share one transaction, so a failure in the second one rolls back the first and
    // leaves neither table half-cleared.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `my_widget_info`");
      _db.execSQL("DELETE FROM `my_widget_image`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction, even on failure, because SQLite
      // rejects VACUUM inside a transaction. If an outer transaction is still open, inTransaction
      // stays true and the VACUUM is skipped; otherwise the call would throw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are tracked, so only writes to them notify observers. A new table left
    // out of this list would not trigger refreshes.
    return new InvalidationTracker(this, "my_widget_info","my_widget_image");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 2. RoomOpenHelper compares the identity hash passed
    // below with the one stored in room_master_table, so the schema written by createAllTables and
    // this hash must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_widget_info` (`widgetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topPadding` REAL NOT NULL, `bottomPadding` REAL NOT NULL, `leftPadding` REAL NOT NULL, `rightPadding` REAL NOT NULL, `widgetRadius` REAL NOT NULL, `widgetTransparency` REAL NOT NULL, `autoPlayInterval` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `thirdTitle` TEXT, `widgetType` INTEGER NOT NULL, `subWidgetType` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_widget_image` (`imageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetId` INTEGER NOT NULL, `imageUrl` TEXT, `createTime` INTEGER NOT NULL, `sort` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that RoomOpenHelper reads back on later opens. INSERT
        // OR REPLACE keeps at most one such row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b2d116b6c2466f6058956be839432e30\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `my_widget_info`");
        _db.execSQL("DROP TABLE IF EXISTS `my_widget_image`");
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
        // mDatabase is stored and the invalidation tracker is set up before any user callback
        // runs. A callback that queries or observes tables then finds a ready database.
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
        // Runs after a migration. It builds the expected shape of each table (columns, types, NOT
        // NULL flags, primary-key position, no foreign keys, no indices) and compares it with what
        // TableInfo.read finds on disk. Any difference throws and names both versions, so a
        // migration that misses a column or changes a type fails on open rather than later in a
        // query.
        final HashMap<String, TableInfo.Column> _columnsMyWidgetInfo = new HashMap<String, TableInfo.Column>(14);
        // The last argument is the primary-key position. It is 1 for widgetId and 0 for columns
        // outside the key, and it must match the PRIMARY KEY in createAllTables.
        _columnsMyWidgetInfo.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1));
        _columnsMyWidgetInfo.put("topPadding", new TableInfo.Column("topPadding", "REAL", true, 0));
        _columnsMyWidgetInfo.put("bottomPadding", new TableInfo.Column("bottomPadding", "REAL", true, 0));
        _columnsMyWidgetInfo.put("leftPadding", new TableInfo.Column("leftPadding", "REAL", true, 0));
        _columnsMyWidgetInfo.put("rightPadding", new TableInfo.Column("rightPadding", "REAL", true, 0));
        _columnsMyWidgetInfo.put("widgetRadius", new TableInfo.Column("widgetRadius", "REAL", true, 0));
        _columnsMyWidgetInfo.put("widgetTransparency", new TableInfo.Column("widgetTransparency", "REAL", true, 0));
        _columnsMyWidgetInfo.put("autoPlayInterval", new TableInfo.Column("autoPlayInterval", "INTEGER", true, 0));
        _columnsMyWidgetInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMyWidgetInfo.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0));
        _columnsMyWidgetInfo.put("thirdTitle", new TableInfo.Column("thirdTitle", "TEXT", false, 0));
        _columnsMyWidgetInfo.put("widgetType", new TableInfo.Column("widgetType", "INTEGER", true, 0));
        _columnsMyWidgetInfo.put("subWidgetType", new TableInfo.Column("subWidgetType", "INTEGER", true, 0));
        _columnsMyWidgetInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyWidgetInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyWidgetInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyWidgetInfo = new TableInfo("my_widget_info", _columnsMyWidgetInfo, _foreignKeysMyWidgetInfo, _indicesMyWidgetInfo);
        final TableInfo _existingMyWidgetInfo = TableInfo.read(_db, "my_widget_info");
        // TableInfo.equals compares column sets, foreign keys and indices. One extra or renamed
        // column in the table on disk is enough to fail.
        if (!_infoMyWidgetInfo.equals(_existingMyWidgetInfo)) {
          throw new IllegalStateException("Migration didn't properly handle my_widget_info(com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo).\n"
                  + " Expected:\n" + _infoMyWidgetInfo + "\n"
                  + " Found:\n" + _existingMyWidgetInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsMyWidgetImage = new HashMap<String, TableInfo.Column>(5);
        _columnsMyWidgetImage.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 1));
        _columnsMyWidgetImage.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 0));
        _columnsMyWidgetImage.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsMyWidgetImage.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsMyWidgetImage.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyWidgetImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyWidgetImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyWidgetImage = new TableInfo("my_widget_image", _columnsMyWidgetImage, _foreignKeysMyWidgetImage, _indicesMyWidgetImage);
        final TableInfo _existingMyWidgetImage = TableInfo.read(_db, "my_widget_image");
        if (!_infoMyWidgetImage.equals(_existingMyWidgetImage)) {
          throw new IllegalStateException("Migration didn't properly handle my_widget_image(com.android.dmbz.xiu.app.themewidget.entity.MyWidgetImage).\n"
                  + " Expected:\n" + _infoMyWidgetImage + "\n"
                  + " Found:\n" + _existingMyWidgetImage);
        }
      }
    }, "b2d116b6c2466f6058956be839432e30", "483e049273a06f23ef999e600e11009c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public MyWidgetDao getMyWidgetDao() {
    // Double-checked locking: the unlocked read handles the common case, and the second null check
    // inside the lock stops two threads that raced past the first check from each building a DAO.
    if (_myWidgetDao != null) {
      return _myWidgetDao;
    } else {
      synchronized(this) {
        if(_myWidgetDao == null) {
          _myWidgetDao = new MyWidgetDao_Impl(this);
        }
        return _myWidgetDao;
      }
    }
  }

  @Override
  public MyWidgetInfoDao getMyWidgetInfoDao() {
    if (_myWidgetInfoDao != null) {
      return _myWidgetInfoDao;
    } else {
      synchronized(this) {
        if(_myWidgetInfoDao == null) {
          _myWidgetInfoDao = new MyWidgetInfoDao_Impl(this);
        }
        return _myWidgetInfoDao;
      }
    }
  }
}
