package com.android.dmbz.xiu.database;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import dao.VideoDao;

/**
 * Videos the user has collected (我的收藏).
 */
@Database(entities = {Video.class}, version = 1, exportSchema = false)
public abstract class CollectionDatabase extends RoomDatabase {

    // allowMainThreadQueries lets callers use the DAO from the main thread.
    private static CollectionDatabase buildDatabase() {
        return Room.databaseBuilder(GlobalApp.getAppContext(), CollectionDatabase.class, "Collection.db")
                .allowMainThreadQueries()
                .build();
    }

    private static volatile CollectionDatabase instance;

    public static synchronized CollectionDatabase getInstance() {
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    public abstract VideoDao collectionDao();
}
