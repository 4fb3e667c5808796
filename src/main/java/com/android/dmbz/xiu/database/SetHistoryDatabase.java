package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * History of videos the user has set (我的设置历史).
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class SetHistoryDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static SetHistoryDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), SetHistoryDatabase.class, "SetHistory.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile SetHistoryDatabase instance;

    public static synchronized SetHistoryDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao historyDao();
}
