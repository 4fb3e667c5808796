package com.android.dmbz.xiu.app.themewidget.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.app.themewidget.entity.WidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of WidgetDao. Every call runs synchronously on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDao_Impl implements WidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WidgetInfo> __insertionAdapterOfWidgetInfo;

  private final EntityInsertionAdapter<WidgetImage> __insertionAdapterOfWidgetImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImageById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInfoById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImageByWidgetId;

  public WidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetInfo = new EntityInsertionAdapter<WidgetInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `widget_info`(`widgetId`,`topPadding`,`bottomPadding`,`leftPadding`,`rightPadding`,`widgetRadius`,`widgetTransparency`,`autoPlayInterval`,`title`,`subTitle`,`thirdTitle`,`widgetType`,`subWidgetType`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetInfo value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindDouble(2, value.getTopPadding());
        stmt.bindDouble(3, value.getBottomPadding());
        stmt.bindDouble(4, value.getLeftPadding());
        stmt.bindDouble(5, value.getRightPadding());
        stmt.bindDouble(6, value.getWidgetRadius());
        stmt.bindDouble(7, value.getWidgetTransparency());
        stmt.bindLong(8, value.getAutoPlayInterval());
        bindText(stmt, 9, value.getTitle());
        bindText(stmt, 10, value.getSubTitle());
        bindText(stmt, 11, value.getThirdTitle());
        stmt.bindLong(12, value.getWidgetType());
        stmt.bindLong(13, value.getSubWidgetType());
        stmt.bindLong(14, value.getCreateTime());
      }
    };
    this.__insertionAdapterOfWidgetImage = new EntityInsertionAdapter<WidgetImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `widget_image`(`imageId`,`widgetId`,`imageUrl`,`createTime`,`sort`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetImage value) {
        stmt.bindLong(1, value.getImageId());
        stmt.bindLong(2, value.getWidgetId());
        bindText(stmt, 3, value.getImageUrl());
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getSort());
      }
    };
    this.__preparedStmtOfDeleteImageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from widget_image where imageId = ?";
      }
    };
    this.__preparedStmtOfDeleteInfoById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from widget_info where widgetId = ?";
      }
    };
    this.__preparedStmtOfDeleteImageByWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from widget_image where widgetId = ?";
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
  public void insertInfo(WidgetInfo widgetInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetInfo.insert(widgetInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImage(List<WidgetImage> imageList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetImage.insert(imageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(WidgetBean widgetBean, List<WidgetImage> oldList) {
    // The default method runs inside one transaction, so a failure leaves nothing half saved.
    __db.beginTransaction();
    try {
      WidgetDao.super.save(widgetBean, oldList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteImageById(int imageId) {
    __executeDelete(__preparedStmtOfDeleteImageById, imageId);
  }

  @Override
  public void deleteInfoById(int widgetId) {
    __executeDelete(__preparedStmtOfDeleteInfoById, widgetId);
  }

  @Override
  public void deleteImageByWidgetId(int widgetId) {
    __executeDelete(__preparedStmtOfDeleteImageByWidgetId, widgetId);
  }

  private void __executeDelete(SharedSQLiteStatement statement, int id) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public WidgetBean selectById(int widgetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from widget_info where widgetId = ?", 1);
    _statement.bindLong(1, widgetId);
    final List<WidgetBean> _list = __queryBeans(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Reads the info rows, then each row's images, inside one transaction.
  private List<WidgetBean> __queryBeans(RoomSQLiteQuery _statement) {
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      final List<WidgetBean> _result;
      try {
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
        _result = new ArrayList<WidgetBean>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final WidgetInfo _info = new WidgetInfo(_cursor.getInt(_cursorIndexOfWidgetId),
                  _cursor.getFloat(_cursorIndexOfTopPadding), _cursor.getFloat(_cursorIndexOfBottomPadding),
                  _cursor.getFloat(_cursorIndexOfLeftPadding), _cursor.getFloat(_cursorIndexOfRightPadding),
                  _cursor.getFloat(_cursorIndexOfWidgetRadius), _cursor.getFloat(_cursorIndexOfWidgetTransparency),
                  _cursor.getInt(_cursorIndexOfAutoPlayInterval), _cursor.getString(_cursorIndexOfTitle),
                  _cursor.getString(_cursorIndexOfSubTitle), _cursor.getString(_cursorIndexOfThirdTitle),
                  _cursor.getInt(_cursorIndexOfWidgetType), _cursor.getInt(_cursorIndexOfSubWidgetType));
          _info.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
          _result.add(new WidgetBean(_info));
        }
      } finally {
        _cursor.close();
        _statement.release();
      }
      for (WidgetBean _bean : _result) {
        _bean.setWidgetImageList(__fetchImages(_bean.getWidgetInfo().getWidgetId()));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private List<WidgetImage> __fetchImages(int widgetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `imageId`,`widgetId`,`imageUrl`,`createTime`,`sort` FROM `widget_image` WHERE `widgetId` = ?", 1);
    _statement.bindLong(1, widgetId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<WidgetImage> _result = new ArrayList<WidgetImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WidgetImage(_cursor.getInt(0), _cursor.getInt(1), _cursor.getString(2), _cursor.getLong(3), _cursor.getInt(4)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
