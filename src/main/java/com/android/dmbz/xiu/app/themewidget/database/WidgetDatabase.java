/*
 * Holds one process-wide WidgetDatabase for the WidgetInfo and WidgetImage tables, stored in
 * "widget.db" at schema version 2. It is built on first use from the application context.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;

/**
 * 小组件内容数据库
 */
@Database(
        entities = {
                WidgetInfo.class,
                WidgetImage.class
        },
        exportSchema = false,
        version = 2
)
public abstract class WidgetDatabase extends RoomDatabase {

    private static final String DB_NAME = "widget.db";
    private static volatile WidgetDatabase sInstance;

    public abstract WidgetInfoDao getWidgetInfoDao();

    public abstract WidgetDao getWidgetDao();

    private static WidgetDatabase create() {
        return Room.databaseBuilder(
                GlobalApp.getAppContext(),
                WidgetDatabase.class,
                DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    // Because the method is synchronized, concurrent first calls build only one instance.
    // allowMainThreadQueries lets DAO calls run on the main thread without Room's check.
    public synchronized static WidgetDatabase getInstance() {
        if (sInstance == null) {
            sInstance = create();
        }
        return sInstance;
    }


}
