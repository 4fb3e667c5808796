package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;

import java.util.List;

/**
 * Room DAO for appwidget_info, the widget templates the user added.
 */
@Dao
public interface AppWidgetInfoDao {

  /**
   * myId 0 adds a row; an existing myId is overwritten.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void save(AppWidgetInfo appWidgetInfo);

  //按尺寸查询，最新的在前
  @Query("select * from appwidget_info where show_type = :showType order by myId desc")
  List<AppWidgetInfo> selectByShowType(int showType);

  @Query("select * from appwidget_info where myId = :myId")
  AppWidgetInfo selectByWidgetMyId(int myId);
}
