package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.CategoryVideo;
import app.db.reward.CategoryVideoDao;

/**
 * Cached recommendation lists, one row per category.
 */
@Database(entities = {CategoryVideo.class}, version = 1, exportSchema = false)
public abstract class CategoryVideoDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static CategoryVideoDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), CategoryVideoDatabase.class, "CategoryVideo.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile CategoryVideoDatabase instance;

    public static synchronized CategoryVideoDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract CategoryVideoDao categoryVideoDao();
}
