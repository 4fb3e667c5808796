package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * History of gravity (panorama) wallpapers the user has set.
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class SetPanoramaHistoryDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static SetPanoramaHistoryDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), SetPanoramaHistoryDatabase.class, "SetPanoramaHistory.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile SetPanoramaHistoryDatabase instance;

    public static synchronized SetPanoramaHistoryDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao historyDao();
}
