/*
 * Implements AppWidgetConfigInfoDao on a RoomDatabase. Writes go through a prepared INSERT OR
 * REPLACE adapter or a shared DELETE statement inside a transaction. Reads run pooled
 * RoomSQLiteQuery objects, map cursor columns by name onto new AppWidgetConfigInfo objects, and
 * release the cursor and the query in finally blocks. Both single-row lookups return the first
 * matching row or null, while getWidgetList returns a possibly empty list and never null. All
 * seven columns are read and written in the same order: id, bindId, widgetId, configInfo and three
 * extra strings.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetConfigInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetConfigInfoDao_Impl implements AppWidgetConfigInfoDao {
  // The database that every statement runs against; its transaction methods bracket each write.
  private final RoomDatabase __db;

  // Builds and binds the insert statement for save; it is created once so its SQL is compiled once
  // and reused.
  private final EntityInsertionAdapter __insertionAdapterOfAppWidgetConfigInfo;

  // Reusable delete statement; acquire hands it out and release must return it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public AppWidgetConfigInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetConfigInfo = new EntityInsertionAdapter<AppWidgetConfigInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key to an integer
        // primary key, while a nonzero id hits that row and REPLACE swaps the whole row. Example:
        // saving an object with id 5 twice leaves one row holding the second call's values.
        return "INSERT OR REPLACE INTO `appwidget_configinfo`(`id`,`bindId`,`widgetId`,`configInfo`,`extraInfo1`,`extraInfo2`,`extraInfo3`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetConfigInfo value) {
        // Placeholder indexes are 1-based and follow the column list above; the int getters are
        // bound as longs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBindId());
        stmt.bindLong(3, value.getWidgetId());
        // Null strings need bindNull because bindString rejects a null value.
        if (value.getConfigInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfigInfo());
        }
        if (value.getExtraInfo1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtraInfo1());
        }
        if (value.getExtraInfo2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraInfo2());
        }
        if (value.getExtraInfo3() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExtraInfo3());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from appwidget_configinfo where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(AppWidgetConfigInfo widgetConfigInfo) {
    // setTransactionSuccessful is reached only if insert does not throw; endTransaction then
    // commits, and otherwise it rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppWidgetConfigInfo.insert(widgetConfigInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so the next call can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      // Deleting an id that has no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public AppWidgetConfigInfo selectByBindId(int bindId) {
    final String _sql = "select * from appwidget_configinfo where bindId = ?";
    // Pooled query with one argument slot; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bindId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name, and getColumnIndexOrThrow fails if the table
      // lacks one, so renaming a column means changing these strings.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBindId = _cursor.getColumnIndexOrThrow("bindId");
      final int _cursorIndexOfWidgetId = _cursor.getColumnIndexOrThrow("widgetId");
      final int _cursorIndexOfConfigInfo = _cursor.getColumnIndexOrThrow("configInfo");
      final int _cursorIndexOfExtraInfo1 = _cursor.getColumnIndexOrThrow("extraInfo1");
      final int _cursorIndexOfExtraInfo2 = _cursor.getColumnIndexOrThrow("extraInfo2");
      final int _cursorIndexOfExtraInfo3 = _cursor.getColumnIndexOrThrow("extraInfo3");
      final AppWidgetConfigInfo _result;
      // Only the first row is mapped: if several rows share a bindId the rest are ignored, and no
      // match yields null.
      if(_cursor.moveToFirst()) {
        _result = new AppWidgetConfigInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpBindId;
        _tmpBindId = _cursor.getInt(_cursorIndexOfBindId);
        _result.setBindId(_tmpBindId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _result.setWidgetId(_tmpWidgetId);
        final String _tmpConfigInfo;
        // getString returns null for a NULL column, so absent config text stays null in the
        // entity.
        _tmpConfigInfo = _cursor.getString(_cursorIndexOfConfigInfo);
        _result.setConfigInfo(_tmpConfigInfo);
        final String _tmpExtraInfo1;
        _tmpExtraInfo1 = _cursor.getString(_cursorIndexOfExtraInfo1);
        _result.setExtraInfo1(_tmpExtraInfo1);
        final String _tmpExtraInfo2;
        _tmpExtraInfo2 = _cursor.getString(_cursorIndexOfExtraInfo2);
        _result.setExtraInfo2(_tmpExtraInfo2);
        final String _tmpExtraInfo3;
        _tmpExtraInfo3 = _cursor.getString(_cursorIndexOfExtraInfo3);
        _result.setExtraInfo3(_tmpExtraInfo3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppWidgetConfigInfo> getWidgetList() {
    final String _sql = "SELECT * FROM appwidget_configinfo";
    // The query takes no arguments, so the pooled query gets zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBindId = _cursor.getColumnIndexOrThrow("bindId");
      final int _cursorIndexOfWidgetId = _cursor.getColumnIndexOrThrow("widgetId");
      final int _cursorIndexOfConfigInfo = _cursor.getColumnIndexOrThrow("configInfo");
      final int _cursorIndexOfExtraInfo1 = _cursor.getColumnIndexOrThrow("extraInfo1");
      final int _cursorIndexOfExtraInfo2 = _cursor.getColumnIndexOrThrow("extraInfo2");
      final int _cursorIndexOfExtraInfo3 = _cursor.getColumnIndexOrThrow("extraInfo3");
      // Sized from the row count; an empty table returns this empty list rather than null.
      final List<AppWidgetConfigInfo> _result = new ArrayList<AppWidgetConfigInfo>(_cursor.getCount());
      // moveToNext starts from before the first row, so each row, including the first, becomes one
      // new entity in cursor order.
      while(_cursor.moveToNext()) {
        final AppWidgetConfigInfo _item;
        _item = new AppWidgetConfigInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpBindId;
        _tmpBindId = _cursor.getInt(_cursorIndexOfBindId);
        _item.setBindId(_tmpBindId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _item.setWidgetId(_tmpWidgetId);
        final String _tmpConfigInfo;
        _tmpConfigInfo = _cursor.getString(_cursorIndexOfConfigInfo);
        _item.setConfigInfo(_tmpConfigInfo);
        final String _tmpExtraInfo1;
        _tmpExtraInfo1 = _cursor.getString(_cursorIndexOfExtraInfo1);
        _item.setExtraInfo1(_tmpExtraInfo1);
        final String _tmpExtraInfo2;
        _tmpExtraInfo2 = _cursor.getString(_cursorIndexOfExtraInfo2);
        _item.setExtraInfo2(_tmpExtraInfo2);
        final String _tmpExtraInfo3;
        _tmpExtraInfo3 = _cursor.getString(_cursorIndexOfExtraInfo3);
        _item.setExtraInfo3(_tmpExtraInfo3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppWidgetConfigInfo selectById(int id) {
    // Same mapping as selectByBindId, but filtered on the widget id column; the widgetID spelling
    // matches because SQLite column names ignore case.
    final String _sql = "select * from appwidget_configinfo where widgetID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBindId = _cursor.getColumnIndexOrThrow("bindId");
      final int _cursorIndexOfWidgetId = _cursor.getColumnIndexOrThrow("widgetId");
      final int _cursorIndexOfConfigInfo = _cursor.getColumnIndexOrThrow("configInfo");
      final int _cursorIndexOfExtraInfo1 = _cursor.getColumnIndexOrThrow("extraInfo1");
      final int _cursorIndexOfExtraInfo2 = _cursor.getColumnIndexOrThrow("extraInfo2");
      final int _cursorIndexOfExtraInfo3 = _cursor.getColumnIndexOrThrow("extraInfo3");
      final AppWidgetConfigInfo _result;
      // Returns the first matching row or null, as in selectByBindId.
      if(_cursor.moveToFirst()) {
        _result = new AppWidgetConfigInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpBindId;
        _tmpBindId = _cursor.getInt(_cursorIndexOfBindId);
        _result.setBindId(_tmpBindId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _result.setWidgetId(_tmpWidgetId);
        final String _tmpConfigInfo;
        _tmpConfigInfo = _cursor.getString(_cursorIndexOfConfigInfo);
        _result.setConfigInfo(_tmpConfigInfo);
        final String _tmpExtraInfo1;
        _tmpExtraInfo1 = _cursor.getString(_cursorIndexOfExtraInfo1);
        _result.setExtraInfo1(_tmpExtraInfo1);
        final String _tmpExtraInfo2;
        _tmpExtraInfo2 = _cursor.getString(_cursorIndexOfExtraInfo2);
        _result.setExtraInfo2(_tmpExtraInfo2);
        final String _tmpExtraInfo3;
        _tmpExtraInfo3 = _cursor.getString(_cursorIndexOfExtraInfo3);
        _result.setExtraInfo3(_tmpExtraInfo3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
