package com.android.dmbz.xiu.app.themewidget.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of AppWidgetDao. Every query closes its cursor and releases its statement in
 * finally; the @Transaction queries run inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetDao_Impl implements AppWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppWidgetIdInfo> __insertionAdapterOfAppWidgetIdInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBywidgetId;

  public AppWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetIdInfo = new EntityInsertionAdapter<AppWidgetIdInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `appwidgetid_info` (`widgetId`,`myId`,`id`,`show_type`,`type`,`configInfo`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetIdInfo value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindLong(2, value.getMyId());
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getShowType());
        stmt.bindLong(5, value.getType());
        if (value.getConfigInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getConfigInfo());
        }
      }
    };
    this.__preparedStmtOfDeleteBywidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from appwidgetid_info where widgetId = ?";
      }
    };
  }

  @Override
  public void save(AppWidgetIdInfo mystyle) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppWidgetIdInfo.insert(mystyle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertInfo(AppWidgetIdInfo mystyle) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppWidgetIdInfo.insert(mystyle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBywidgetId(int widgetId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBywidgetId.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, widgetId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBywidgetId.release(_stmt);
    }
  }

  @Override
  public AppWidgetIdInfo selectById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from appwidgetid_info where id = ?", 1);
    _statement.bindLong(1, id);
    return __queryFirstInTransaction(_statement);
  }

  @Override
  public List<AppWidgetIdInfo> getWidgetIdList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM appwidgetid_info", 0);
    return __queryList(_statement);
  }

  @Override
  public AppWidgetIdInfo selectByWidgetId(int widgetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from appwidgetid_info where widgetId = ?", 1);
    _statement.bindLong(1, widgetId);
    return __queryFirstInTransaction(_statement);
  }

  @Override
  public List<AppWidgetIdInfo> selectListByIds(int[] ids) {
    // One placeholder per id, as Room expands (:ids). A null array binds no ids.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from appwidgetid_info where widgetId in (");
    final int _inputSize = ids == null ? 1 : ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    if (ids == null) {
      _statement.bindNull(1);
    } else {
      int _argIndex = 1;
      for (int _item : ids) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      final List<AppWidgetIdInfo> _result = __queryList(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int selectWidgetCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from appwidgetid_info", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppWidgetIdInfo> selectListBySubWidgetType(int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from appwidgetid_info where type = ? ", 1);
    _statement.bindLong(1, type);
    __db.beginTransaction();
    try {
      final List<AppWidgetIdInfo> _result = __queryList(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // First matching row or null, read inside a transaction.
  private AppWidgetIdInfo __queryFirstInTransaction(RoomSQLiteQuery _statement) {
    __db.beginTransaction();
    try {
      final List<AppWidgetIdInfo> _list = __queryList(_statement);
      __db.setTransactionSuccessful();
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      __db.endTransaction();
    }
  }

  private List<AppWidgetIdInfo> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfWidgetId = _cursor.getColumnIndexOrThrow("widgetId");
      final int _cursorIndexOfMyId = _cursor.getColumnIndexOrThrow("myId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfShowType = _cursor.getColumnIndexOrThrow("show_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfConfigInfo = _cursor.getColumnIndexOrThrow("configInfo");
      final List<AppWidgetIdInfo> _result = new ArrayList<AppWidgetIdInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppWidgetIdInfo _item = new AppWidgetIdInfo();
        _item.setWidgetId(_cursor.getInt(_cursorIndexOfWidgetId));
        _item.setMyId(_cursor.getInt(_cursorIndexOfMyId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setShowType(_cursor.getInt(_cursorIndexOfShowType));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setConfigInfo(_cursor.getString(_cursorIndexOfConfigInfo));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
