package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetConfigInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;

/**
 * Home-screen widgets: placed widget ids, their configs and the widget templates the user added.
 */
@Database(entities = {AppWidgetIdInfo.class, AppWidgetConfigInfo.class, AppWidgetInfo.class}, version = 1, exportSchema = false)
public abstract class AppWidgetDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static AppWidgetDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), AppWidgetDatabase.class, "appwidget.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile AppWidgetDatabase instance;

    public static synchronized AppWidgetDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract AppWidgetDao getWidgetDao();

    public abstract AppWidgetConfigInfoDao getWidgetConfigInfoDao();

    public abstract AppWidgetInfoDao getWidgetInfoDao();
}
