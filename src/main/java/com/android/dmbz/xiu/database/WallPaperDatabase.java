package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * Wallpapers: the current one under id -8888 and the auto-change list.
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class WallPaperDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static WallPaperDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), WallPaperDatabase.class, "WallPaper.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile WallPaperDatabase instance;

    public static synchronized WallPaperDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao wallPaperDao();
}
