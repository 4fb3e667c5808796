package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

import app.db.reward.RewardVideoDao;

@Database(entities = {RewardVideoInfo.class}, version = 1, exportSchema = false)
public abstract class ChargeAdVideoDatabase extends RoomDatabase {

    // allowMainThreadQueries stops Room from throwing when a query runs on the UI thread, so
    // callers may use the DAO from the main thread.
    private static ChargeAdVideoDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), ChargeAdVideoDatabase.class, "ChargeAdVideo.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile ChargeAdVideoDatabase instance;

    // synchronized makes the null check and the build one step, so only one database is built per
    // process.
    public static synchronized ChargeAdVideoDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract RewardVideoDao rewardVideoDao();
}
