package com.galmevio.client.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import adrecord.RewardRecord;

/**
 * Rewarded-ad records for rings: a row means the ad for that ring and type was watched.
 */
@Database(entities = {RewardRecord.class}, version = 1, exportSchema = false)
public abstract class RingDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static RingDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), RingDatabase.class, "Ring.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile RingDatabase instance;

    public static synchronized RingDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract RewardRecordDao getDao();
}
