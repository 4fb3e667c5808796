package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.android.dmbz.xiu.app.themewidget.entity.WidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;

import java.util.List;

/**
 * 小组件内容 dao: widget_info rows with their widget_image rows.
 */
@Dao
public interface WidgetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInfo(WidgetInfo widgetInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertImage(List<WidgetImage> imageList);

    @Query("delete from widget_image where imageId = :imageId")
    void deleteImageById(int imageId);

    @Query("delete from widget_info where widgetId = :widgetId")
    void deleteInfoById(int widgetId);

    @Query("delete from widget_image where widgetId = :widgetId")
    void deleteImageByWidgetId(int widgetId);

    /**
     * Null when no widget has this id.
     */
    @Transaction
    @Query("select * from widget_info where widgetId = :widgetId")
    WidgetBean selectById(int widgetId);

    /**
     * Saves the widget and its images, first deleting the images in oldList (may be null).
     */
    @Transaction
    default void save(WidgetBean widgetBean, List<WidgetImage> oldList) {
        WidgetTransactions.saveWidget(this, widgetBean, oldList);
    }
}
