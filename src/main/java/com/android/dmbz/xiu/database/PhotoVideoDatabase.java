package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * Videos made from photos and saved drafts (草稿箱).
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class PhotoVideoDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static PhotoVideoDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), PhotoVideoDatabase.class, "PhotoVideo.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile PhotoVideoDatabase instance;

    public static synchronized PhotoVideoDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao photoVideoDao();
}
