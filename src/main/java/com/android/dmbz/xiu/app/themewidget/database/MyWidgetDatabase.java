package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo;

/**
 * The user's own widgets (我的小组件) and their images.
 */
@Database(entities = {MyWidgetInfo.class, MyWidgetImage.class}, version = 2, exportSchema = false)
public abstract class MyWidgetDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static MyWidgetDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), MyWidgetDatabase.class, "my_widget.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile MyWidgetDatabase instance;

    public static synchronized MyWidgetDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract MyWidgetDao getMyWidgetDao();

    public abstract MyWidgetInfoDao getMyWidgetInfoDao();
}
