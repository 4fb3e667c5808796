package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * Videos saved to local storage.
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class MyDownloadDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static MyDownloadDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), MyDownloadDatabase.class, "MyDownload.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile MyDownloadDatabase instance;

    public static synchronized MyDownloadDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao videoDao();
}
