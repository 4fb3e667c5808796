package com.android.dmbz.xiu.app.themewidget.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetInfoDao_Impl implements AppWidgetInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppWidgetInfo> __insertionAdapterOfAppWidgetInfo;

  public AppWidgetInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetInfo = new EntityInsertionAdapter<AppWidgetInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns myId 0 into NULL, so AUTOINCREMENT assigns a fresh id.
        return "INSERT OR REPLACE INTO `appwidget_info` (`myId`,`id`,`name`,`show_type`,`type`,`preview_url`,`preview_url_gif`,`configInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetInfo value) {
        stmt.bindLong(1, value.getMyId());
        stmt.bindLong(2, value.getId());
        bindText(stmt, 3, value.getName());
        stmt.bindLong(4, value.getShowType());
        stmt.bindLong(5, value.getType());
        bindText(stmt, 6, value.getPreviewUrl());
        bindText(stmt, 7, value.getPreviewUrlGif());
        bindText(stmt, 8, value.getConfigInfo());
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void save(AppWidgetInfo appWidgetInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppWidgetInfo.insert(appWidgetInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppWidgetInfo> selectByShowType(int showType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from appwidget_info where show_type = ? order by myId desc", 1);
    _statement.bindLong(1, showType);
    return __queryList(_statement);
  }

  @Override
  public AppWidgetInfo selectByWidgetMyId(int myId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from appwidget_info where myId = ?", 1);
    _statement.bindLong(1, myId);
    final List<AppWidgetInfo> _list = __queryList(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<AppWidgetInfo> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMyId = _cursor.getColumnIndexOrThrow("myId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfShowType = _cursor.getColumnIndexOrThrow("show_type");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("preview_url");
      final int _cursorIndexOfPreviewUrlGif = _cursor.getColumnIndexOrThrow("preview_url_gif");
      final int _cursorIndexOfConfigInfo = _cursor.getColumnIndexOrThrow("configInfo");
      final List<AppWidgetInfo> _result = new ArrayList<AppWidgetInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppWidgetInfo _item = new AppWidgetInfo();
        _item.setMyId(_cursor.getInt(_cursorIndexOfMyId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setShowType(_cursor.getInt(_cursorIndexOfShowType));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setPreviewUrl(_cursor.getString(_cursorIndexOfPreviewUrl));
        _item.setPreviewUrlGif(_cursor.getString(_cursorIndexOfPreviewUrlGif));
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
