package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * Caller-show videos the user has set (我设置的来电秀).
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class CallerShowDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static CallerShowDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), CallerShowDatabase.class, "CallerShow.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile CallerShowDatabase instance;

    public static synchronized CallerShowDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao callerShowDao();
}
