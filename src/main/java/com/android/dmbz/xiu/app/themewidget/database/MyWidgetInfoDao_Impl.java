/*
 * Implements MyWidgetInfoDao on a RoomDatabase. save and deleteById write inside a database
 * transaction, using an insertion adapter and a shared delete statement built once in the
 * constructor. The two select methods build a pooled RoomSQLiteQuery per call, read the cursor and
 * release both in finally blocks. The column order in the INSERT must match the bind indexes, and
 * the select reads columns by name.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyWidgetInfoDao_Impl implements MyWidgetInfoDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds every MyWidgetInfo field into it, in column
  // order.
  private final EntityInsertionAdapter __insertionAdapterOfMyWidgetInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MyWidgetInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyWidgetInfo = new EntityInsertionAdapter<MyWidgetInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a widgetId of 0 into NULL, so SQLite assigns the next AUTOINCREMENT
        // id. For example, saving an object with widgetId 0 adds a new row, while widgetId 5
        // replaces row 5 or creates it.
        return "INSERT OR REPLACE INTO `my_widget_info`(`widgetId`,`topPadding`,`bottomPadding`,`leftPadding`,`rightPadding`,`widgetRadius`,`widgetTransparency`,`autoPlayInterval`,`title`,`subTitle`,`thirdTitle`,`widgetType`,`subWidgetType`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyWidgetInfo value) {
        // Indexes are 1-based and follow the column list above. Moving a column in one place but
        // not the other would store values in the wrong columns.
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindDouble(2, value.getTopPadding());
        stmt.bindDouble(3, value.getBottomPadding());
        stmt.bindDouble(4, value.getLeftPadding());
        stmt.bindDouble(5, value.getRightPadding());
        stmt.bindDouble(6, value.getWidgetRadius());
        stmt.bindDouble(7, value.getWidgetTransparency());
        stmt.bindLong(8, value.getAutoPlayInterval());
        // The three title columns are nullable TEXT. A null string is bound as SQL NULL rather
        // than passed to bindString.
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
    // One compiled delete statement is reused across calls. acquire and release hand it out and
    // take it back.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from my_widget_info where widgetId = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(MyWidgetInfo myWidgetInfo) {
    // The insert is committed only if setTransactionSuccessful is reached; an exception rolls it
    // back in endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyWidgetInfo.insert(myWidgetInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws. An id with no row
    // deletes nothing and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int selectByType(int widgetType, int subWidgetType) {
    final String _sql = "select count(*) from my_widget_info where widgetType = ? and subWidgetType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subWidgetType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) always yields one row; the 0 fallback covers a cursor that has no first row. For
      // example, types (1, 2) with three matching rows return 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyWidgetInfo selectById(int id) {
    final String _sql = "select * from my_widget_info where widgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so their order in the table does not matter. A missing column
      // throws IllegalArgumentException before any row is read.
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
      final MyWidgetInfo _result;
      // widgetId is the primary key, so there is at most one row, and only the first is read. No
      // match returns null, and callers must check for that.
      if(_cursor.moveToFirst()) {
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        final float _tmpTopPadding;
        _tmpTopPadding = _cursor.getFloat(_cursorIndexOfTopPadding);
        final float _tmpBottomPadding;
        _tmpBottomPadding = _cursor.getFloat(_cursorIndexOfBottomPadding);
        final float _tmpLeftPadding;
        _tmpLeftPadding = _cursor.getFloat(_cursorIndexOfLeftPadding);
        final float _tmpRightPadding;
        _tmpRightPadding = _cursor.getFloat(_cursorIndexOfRightPadding);
        final float _tmpWidgetRadius;
        _tmpWidgetRadius = _cursor.getFloat(_cursorIndexOfWidgetRadius);
        final float _tmpWidgetTransparency;
        _tmpWidgetTransparency = _cursor.getFloat(_cursorIndexOfWidgetTransparency);
        final int _tmpAutoPlayInterval;
        _tmpAutoPlayInterval = _cursor.getInt(_cursorIndexOfAutoPlayInterval);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpThirdTitle;
        _tmpThirdTitle = _cursor.getString(_cursorIndexOfThirdTitle);
        final int _tmpWidgetType;
        _tmpWidgetType = _cursor.getInt(_cursorIndexOfWidgetType);
        final int _tmpSubWidgetType;
        _tmpSubWidgetType = _cursor.getInt(_cursorIndexOfSubWidgetType);
        _result = new MyWidgetInfo(_tmpWidgetId,_tmpTopPadding,_tmpBottomPadding,_tmpLeftPadding,_tmpRightPadding,_tmpWidgetRadius,_tmpWidgetTransparency,_tmpAutoPlayInterval,_tmpTitle,_tmpSubTitle,_tmpThirdTitle,_tmpWidgetType,_tmpSubWidgetType);
        // createTime is not a constructor argument, so it is set afterwards from the long column.
        // The padding, radius and transparency REAL values are read back as float.
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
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
