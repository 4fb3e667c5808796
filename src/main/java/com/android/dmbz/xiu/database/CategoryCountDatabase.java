package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.CategoryCount;
import app.db.reward.CategoryCountDao;

/**
 * Per-day counts of the categories whose videos the user has used.
 */
@Database(entities = {CategoryCount.class}, version = 1, exportSchema = false)
public abstract class CategoryCountDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static CategoryCountDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), CategoryCountDatabase.class, "CategoryCount.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile CategoryCountDatabase instance;

    public static synchronized CategoryCountDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract CategoryCountDao categoryCountDao();
}
