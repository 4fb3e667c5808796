package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.ViewedVideo;
import app.db.reward.ViewedVideoDao;

/**
 * Videos already shown to the user, so recommendations skip them.
 */
@Database(entities = {ViewedVideo.class}, version = 1, exportSchema = false)
public abstract class ViewedVideoDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static ViewedVideoDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), ViewedVideoDatabase.class, "ViewedVideo.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile ViewedVideoDatabase instance;

    public static synchronized ViewedVideoDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract ViewedVideoDao viewedVideoDao();
}
