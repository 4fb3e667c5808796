/*
 * Implements the widget_info DAO by binding WidgetInfo fields to prepared SQL. Writes go through
 * the database's transaction methods, and the delete reuses one shared statement that is acquired
 * and released on each call. selectById maps the first cursor row column by column into a new
 * WidgetInfo, or returns null when nothing matches.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;

public final class WidgetInfoDao_Impl implements WidgetInfoDao {
  /**
   * The database that supplies statements, cursors and transactions for every method here.
   */
  private final RoomDatabase __db;

  /**
   * Builds the insert statement once and binds each entity passed to insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWidgetInfo;

  /**
   * Shared so repeated deletes reuse one compiled statement instead of preparing it each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public WidgetInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetInfo = new EntityInsertionAdapter<WidgetInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row with the same widgetId is deleted and rewritten rather than
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `widget_info`(`widgetId`,`topPadding`,`bottomPadding`,`leftPadding`,`rightPadding`,`widgetRadius`,`widgetTransparency`,`autoPlayInterval`,`title`,`subTitle`,`thirdTitle`,`widgetType`,`subWidgetType`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetInfo value) {
        // Bind indices are 1-based and must follow the column order in the query above: widgetId
        // is 1, createTime is 14.
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindDouble(2, value.getTopPadding());
        stmt.bindDouble(3, value.getBottomPadding());
        stmt.bindDouble(4, value.getLeftPadding());
        stmt.bindDouble(5, value.getRightPadding());
        stmt.bindDouble(6, value.getWidgetRadius());
        stmt.bindDouble(7, value.getWidgetTransparency());
        stmt.bindLong(8, value.getAutoPlayInterval());
        // Title columns allow NULL, so a null field is bound as SQL NULL instead of passing null
        // to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubTitle());
        }
        if (value.getThirdTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThirdTitle());
        }
        stmt.bindLong(12, value.getWidgetType());
        stmt.bindLong(13, value.getSubWidgetType());
        stmt.bindLong(14, value.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from widget_info where widgetId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(int id) {
    // acquire hands back the shared statement; release in the finally block returns it even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Deleting an id that has no row changes nothing and does not throw.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void save(WidgetInfo widgetInfo) {
    // The insert runs in a transaction, so it joins an outer transaction if the caller already
    // opened one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetInfo.insert(widgetInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WidgetInfo selectById(int id) {
    final String _sql = "select * from widget_info where widgetId = ?";
    // Takes a pooled query object sized for one argument; release in the finally block hands it
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name, so a column missing from the result throws here
      // before any row is read.
      final int _cursorIndexOfWidgetId = _cursor.getColumnIndexOrThrow("widgetId");
      final int _cursorIndexOfTopPadding = _cursor.getColumnIndexOrThrow("topPadding");
      final int _cursorIndexOfBottomPadding = _cursor.getColumnIndexOrThrow("bottomPadding");
      final int _cursorIndexOfLeftPadding = _cursor.getColumnIndexOrThrow("leftPadding");
      final int _cursorIndexOfRightPadding = _cursor.getColumnIndexOrThrow("rightPadding");
      final int _cursorIndexOfWidgetRadius = _cursor.getColumnIndexOrThrow("widgetRadius");
      final int _cursorIndexOfWidgetTransparency = _cursor.getColumnIndexOrThrow("widgetTransparency");
      final int _cursorIndexOfAutoPlayInterval = _cursor.getColumnIndexOrThrow("autoPlayInterval");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubTitle = _cursor.getColumnIndexOrThrow("subTitle");
      final int _cursorIndexOfThirdTitle = _cursor.getColumnIndexOrThrow("thirdTitle");
      final int _cursorIndexOfWidgetType = _cursor.getColumnIndexOrThrow("widgetType");
      final int _cursorIndexOfSubWidgetType = _cursor.getColumnIndexOrThrow("subWidgetType");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final WidgetInfo _result;
      // Only the first row is read; widgetId is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = new WidgetInfo();
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _result.setWidgetId(_tmpWidgetId);
        final float _tmpTopPadding;
        _tmpTopPadding = _cursor.getFloat(_cursorIndexOfTopPadding);
        _result.setTopPadding(_tmpTopPadding);
        final float _tmpBottomPadding;
        _tmpBottomPadding = _cursor.getFloat(_cursorIndexOfBottomPadding);
        _result.setBottomPadding(_tmpBottomPadding);
        final float _tmpLeftPadding;
        _tmpLeftPadding = _cursor.getFloat(_cursorIndexOfLeftPadding);
        _result.setLeftPadding(_tmpLeftPadding);
        final float _tmpRightPadding;
        _tmpRightPadding = _cursor.getFloat(_cursorIndexOfRightPadding);
        _result.setRightPadding(_tmpRightPadding);
        final float _tmpWidgetRadius;
        _tmpWidgetRadius = _cursor.getFloat(_cursorIndexOfWidgetRadius);
        _result.setWidgetRadius(_tmpWidgetRadius);
        final float _tmpWidgetTransparency;
        _tmpWidgetTransparency = _cursor.getFloat(_cursorIndexOfWidgetTransparency);
        _result.setWidgetTransparency(_tmpWidgetTransparency);
        final int _tmpAutoPlayInterval;
        _tmpAutoPlayInterval = _cursor.getInt(_cursorIndexOfAutoPlayInterval);
        _result.setAutoPlayInterval(_tmpAutoPlayInterval);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        _result.setSubTitle(_tmpSubTitle);
        final String _tmpThirdTitle;
        _tmpThirdTitle = _cursor.getString(_cursorIndexOfThirdTitle);
        _result.setThirdTitle(_tmpThirdTitle);
        final int _tmpWidgetType;
        _tmpWidgetType = _cursor.getInt(_cursorIndexOfWidgetType);
        _result.setWidgetType(_tmpWidgetType);
        final int _tmpSubWidgetType;
        _tmpSubWidgetType = _cursor.getInt(_cursorIndexOfSubWidgetType);
        _result.setSubWidgetType(_tmpSubWidgetType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
      } else {
        // No row with that id gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query means the statement is not returned to the
      // pool while still in use.
      _cursor.close();
      _statement.release();
    }
  }
}
